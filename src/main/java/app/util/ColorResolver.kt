package app.util

/** app.helpers.ColorResolver under the name the decompiled files use. */
typealias ColorResolver = app.helpers.ColorResolver
