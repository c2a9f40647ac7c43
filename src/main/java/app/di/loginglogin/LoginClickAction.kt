package app.di.loginglogin

/** logingoogle.GoogleConfirmAge under the name the decompiled files use. */
typealias LoginClickAction = logingoogle.GoogleConfirmAge
