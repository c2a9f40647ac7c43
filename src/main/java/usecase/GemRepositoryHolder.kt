package usecase

import app.data.holders.GemRepositoryHolder

/** app.data.holders.GemRepositoryHolder under the name the decompiled files use. */
typealias GemRepositoryHolder = GemRepositoryHolder
