/*
 * Runs chat, category and media cache updates against the concrete app.chat.CacheRepository,
 * moving each data-source call onto Dispatchers.IO. Every method casts the injected repository
 * first, so any other CacheRepository implementation fails with ClassCastException before work
 * starts.
 */
package app.data.holders

import app.data.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryRepository(val cacheRepository: CacheRepository) {
    /**
     * Passes totalPage, hasMore, currentPage to updatePreviousPage, the reverse of this method's
     * parameter order.
     */
    suspend fun refreshPages(currentPage: Int, hasMore: Int, totalPage: Int) {
        val chatCacheSource = (cacheRepository as app.chat.CacheRepository).chatCacheSource
        withContext(Dispatchers.IO) { chatCacheSource.updatePreviousPage(totalPage, hasMore, currentPage) }
    }

    suspend fun clearEntries(olderThan: Int) =
        (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
            withContext(Dispatchers.IO) { categoryCacheSource.clearOlderThan(olderThan) }
        }

    /**
     * Stores the media record as not cached, then updates the chat messages for url according to
     * type.
     */
    suspend fun cacheMedia(url: String, type: MediaTypeLocal) {
        val repo = cacheRepository as app.chat.CacheRepository
        val local = repo.loadMedia(url, type)
        // When no record exists, nothing is inserted, but the messages below are still updated.
        if (local != null) repo.insertMedia(local.copy(isUnlocked = false))
        // Update the chat messages that reference this media on the IO dispatcher
        when (type) {
            is MediaTypeLocal.VIDEO -> {
                val chatCacheSource = repo.chatCacheSource
                withContext(Dispatchers.IO) { chatCacheSource.replaceMessagesWithImage(url) }
            }
            is MediaTypeLocal.PHOTO -> {
                val chatCacheSource = repo.chatCacheSource
                withContext(Dispatchers.IO) { chatCacheSource.resetImageMessages(url) }
            }
            else -> {}
        }
    }
}
