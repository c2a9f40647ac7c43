package app.cache.local

import app.cache.dao.CharacterCacheDao

/**
 * Passed as the payload when CollectMyCharacterAction runs with kind 1, and shared by the
 * character queries.
 */
class CharacterCache(
    val characterDao: CharacterCacheDao,
)
