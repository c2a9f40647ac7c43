package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

import app.cache.dao.CharacterCacheDao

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
}
