package app.cache.dao

import androidx.room.RoomDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal

/**
 * Characters with their category, persona tags, media and For You position.
 */
interface CharacterCacheDao {
    val database: RoomDatabase

    suspend fun insertCharacter(character: CharacterLocal)

    /**
     * Saves the character, its category and tags, and its For You position when index is given.
     */
    suspend fun insertCharacter(
        character: CharacterLocal,
        category: CategoryLocal?,
        personaTags: List<PersonaTagLocal>?,
        index: Int?,
    )

    /**
     * The character with its relations, or null when it is not cached.
     */
    suspend fun getCharacterDetailById(characterId: Int): CharacterDetailLocal?

    /**
     * The For You positions.
     */
    suspend fun getAll(): List<IndexForYou>
}
