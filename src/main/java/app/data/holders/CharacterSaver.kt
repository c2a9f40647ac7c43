/*
 * Writes user and character data into the local cache. Each method casts the repository to
 * CacheRepositoryImpl, takes the matching cache source, and runs the save on the IO dispatcher, so
 * the caller suspends until the write finishes. A repository of any other type throws
 * ClassCastException before anything is written.
 */
package app.data.holders

import app.chat.CacheRepositoryImpl
import app.domain.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Every variant keeps the same repository
class CharacterSaver(val cacheRepository: CacheRepository, variant: Int) {

    /**
     * Passes all thirteen arguments to the user cache source's saveUser in the same order, with
     * null values forwarded as they are.
     */
    suspend fun saveUser(
        id: Int,
        name: String?,
        title:String?,
        description: String?,
        greetingMessage: String?,
        avatar: String?,
        coverUrl: String?,
        plmDescription: String?,
        plmTopic: String?,
        personality: String?,
        scenario: String?,
        characterDescription: String?,
        characterIsPublic: Boolean
    ) {
        // The cache source is looked up on the caller's dispatcher; only the save call runs on IO.
        val userCacheSource = (cacheRepository as CacheRepositoryImpl).userCacheSource
        withContext(Dispatchers.IO) {
            userCacheSource.saveUser(
                id,
                name,
                title,
                description,
                greetingMessage,
                avatar,
                coverUrl,
                plmDescription,
                plmTopic,
                personality,
                scenario,
                characterDescription,
                characterIsPublic
            )
        }

    }

    /**
     * Stores the character together with its category, tags and power in a single call. It is not
     * declared operator, so callers must write invoke explicitly.
     */
    suspend operator fun invoke(character: CharacterLocal?, category: CategoryLocal?, tags: List<*>?, rank: Int?) {
        val characterCacheSource = (cacheRepository as CacheRepositoryImpl).characterCacheSource
        withContext(Dispatchers.IO) {
            characterCacheSource.saveCharacterWithCategory(
                character,
                category,
                tags,
                rank
            )
        }
    }
}
