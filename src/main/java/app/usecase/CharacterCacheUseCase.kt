package app.usecase

import app.repository.CacheRepository

/** Holds the cache repository whose chat source pins and unpins a chat. */
class CharacterCacheUseCase(val repository: CacheRepository)
