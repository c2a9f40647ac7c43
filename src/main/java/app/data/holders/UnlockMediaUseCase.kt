/*
 * Marks a stored media record as cached and updates the chat messages that reference its url,
 * through the concrete app.chat.CacheRepository. The message updates run on Dispatchers.IO, while
 * the record lookup and insert run in the caller's context.
 */
package app.data.holders

import app.data.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlockMediaUseCase(val cacheRepository: CacheRepository) {
    suspend fun cacheMediaFile(url: String, thumbnailUrl: String, type: MediaTypeLocal) {
        val repo = cacheRepository as app.chat.CacheRepository
        val local = repo.loadMedia(url, type)
        // Without a stored record, nothing is inserted, yet messages are still updated;
        // thumbnailUrl is used only for video.
        if (local != null) repo.insertMedia(local.copy(isUnlocked = true))
        // Update the chat messages that reference this media on the IO dispatcher
        when (type) {
            is MediaTypeLocal.VIDEO -> {
                val chatCacheSource = repo.chatCacheSource
                withContext(Dispatchers.IO) { chatCacheSource.mergeVideoMessages(url, thumbnailUrl) }
            }
            is MediaTypeLocal.PHOTO -> {
                val chatCacheSource = repo.chatCacheSource
                withContext(Dispatchers.IO) { chatCacheSource.markImageMessagesUnlocked(url) }
            }
            else -> {}
        }
    }

    // The screens and workers call it under these names.
    suspend fun unlock(url: String, thumbnailUrl: String, type: MediaTypeLocal) = cacheMediaFile(url, thumbnailUrl, type)

    suspend operator fun invoke(url: String, thumbnailUrl: String, type: MediaTypeLocal) = cacheMediaFile(url, thumbnailUrl, type)
}
