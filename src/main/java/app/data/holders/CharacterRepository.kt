/*
 * Forwards timestamp to the character cache source's clearOlderThan on Dispatchers.IO, after
 * casting the repository to app.chat.CacheRepository.
 */
package app.data.holders

import app.data.repository.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CharacterRepository(val cacheRepository: CacheRepository) {
    suspend fun clearOlderThan(timestamp: Int) =
        (cacheRepository as app.chat.CacheRepository).characterCacheSource.let { characterCacheSource ->
            withContext(Dispatchers.IO) { characterCacheSource.clearOlderThan(timestamp) }
        }

    /** The cached character with its category, tags and media, or null. */
    suspend operator fun invoke(id: Int) =
        (cacheRepository as app.chat.CacheRepository).characterCacheSource.characterDao.getCharacterDetailById(id)
}
