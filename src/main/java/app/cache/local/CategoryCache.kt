package app.cache.local

import app.cache.dao.CacheDao

/**
 * Passed as the payload when CollectMyCharacterAction runs with kind 0.
 */
class CategoryCache(
    val categoryDao: CacheDao,
)
