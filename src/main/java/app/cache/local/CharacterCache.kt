package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

import androidx.room.util.performSuspending
import app.cache.dao.CharacterCacheDao
import app.cache.dao.CharacterCacheDao_Impl
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal

/**
 * Passed as the payload when CollectMyCharacterAction runs with kind 1, and shared by the
 * character queries.
 */
class CharacterCache(
    val characterDao: CharacterCacheDao,
) {
    /** The character with its category, persona tags and For You position (index), when there is one. */
    suspend fun saveCharacterWithCategory(character: CharacterLocal?, category: CategoryLocal?, tags: List<*>?, index: Int?) {
        if (character == null) return
        characterDao.insertCharacter(character, category, tags?.filterIsInstance<PersonaTagLocal>(), index)
    }

    /** Drops the cached characters created before timestamp. */
    suspend fun clearOlderThan(timestamp: Int) {
        performSuspending((characterDao as CharacterCacheDao_Impl).__db, false, true) { connection ->
            connection.prepare("DELETE FROM CharacterLocal WHERE createdAt < ?").use {
                it.bindLong(1, timestamp.toLong())
                it.step()
            }
        }
    }

    /** The cached characters that match a search (CharacterQueryAction's query), newest first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAllCharacter(name: String?, cateId: Int?, gender: Int?, minAge: Int?, maxAge: Int?, tagIds: List<Int>?) =
        CharacterQueryAction(this, name, cateId, gender, minAge, maxAge, tagIds)() as List<CharacterDetailLocal>
}
