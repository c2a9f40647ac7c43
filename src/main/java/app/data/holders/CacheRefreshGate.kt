package app.data.holders

import app.domain.repository.CacheRepository

// Every variant keeps the same repository
class CacheRefreshGate(val cacheRepository: CacheRepository, variant: Int)
