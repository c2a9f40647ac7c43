package cache

import app.repository.CacheRepository

/** app.repository.CacheRepository under the name the decompiled files use. */
typealias CacheRepository = CacheRepository
