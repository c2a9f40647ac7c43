package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

import androidx.room.util.performSuspending

import app.cache.dao.SessionCacheDao

/**
 * Exposes a SessionCacheDao as personaTagDao for use within this module.
 */
class PersonaTagLocalSource(
    internal val personaTagDao: SessionCacheDao
) {
    /** The persona tags the server lists, stored (a tag already there is updated). */
    suspend fun saveTagsOnce(tags: List<PersonaTagLocal>) {
        performSuspending(personaTagDao.db, false, true) { personaTagDao.upsertAdapter.upsert(it, tags) }
    }
}
