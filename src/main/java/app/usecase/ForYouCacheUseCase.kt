package app.usecase

import app.repository.CacheRepository

/** Holds the cache repository that For You reads its cached popular characters from. */
class ForYouCacheUseCase(val repository: CacheRepository)
