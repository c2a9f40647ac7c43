package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoMessageCoroutine(
    private val repository: ChatRepositoryImpl,
    private val url: String,
    private val startIndex: Int,
    private val count: Int
) : suspend (String) -> Unit {

    /**
     * Every message loaded for url gets the video content and isLoading = true.
     */
    override suspend fun invoke(videoUrl: String) {
        val messages = repository.cacheRepository.loadChat(url)
        val updatedMessages = messages.map { message ->
            message.copy(
                contentType = ContentTypeLocal.Video(videoUrl, url),
                isLoading = true
            )
        }
        // Only the insert runs on IO. loadChat runs on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            repository.cacheRepository.insertMedia(updatedMessages)
        }

        repository.updateChatSessionLevel(startIndex, count, url)
        // Success is set last, so it is only reached after the cache and session level are
        // updated.
        repository.setProcessingState(url, ApiProcessingState.Success(videoUrl))
    }
}
