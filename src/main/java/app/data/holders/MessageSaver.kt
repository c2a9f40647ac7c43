/*
 * Saves one MessageLocal through the chat cache source on Dispatchers.IO and returns that call's
 * result; the repository must be app.chat.CacheRepository.
 */
package app.data.holders

import app.data.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageSaver(val cacheRepository: CacheRepository) {
    suspend fun saveMessage(local: MessageLocal) =
        (cacheRepository as app.chat.CacheRepository).chatCacheSource.let { chatCacheSource ->
            withContext(Dispatchers.IO) { chatCacheSource.saveMessage(local) }
        }
}
