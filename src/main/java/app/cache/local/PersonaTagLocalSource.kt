package app.cache.local

import app.cache.dao.SessionCacheDao

/**
 * Exposes a SessionCacheDao as personaTagDao for use within this module.
 */
class PersonaTagLocalSource(
    internal val personaTagDao: SessionCacheDao
)
