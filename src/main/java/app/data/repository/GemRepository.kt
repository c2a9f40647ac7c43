package app.data.repository

import app.repository.GemRepository

/** app.repository.GemRepository under the name the decompiled files use. */
typealias GemRepository = GemRepository
