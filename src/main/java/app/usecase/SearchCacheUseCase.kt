package app.usecase

import app.repository.CacheRepository

/** Holds the cache repository that Discover and Search read and write the searched characters in. */
class SearchCacheUseCase(val repository: CacheRepository)
