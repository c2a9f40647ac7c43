/*
 * Callback given a new video URL, which updates chat messages and the session level for the source
 * url and then marks that url Success.
 */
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

    override suspend fun invoke(videoUrl: String) {
        // The messages that show the image (or a video of it) show the video (ChatLocalRepository.mergeVideoMessages).
        repository.chatLocalRepository.mergeVideoMessages(videoUrl, url)

        repository.updateChatSessionLevel(startIndex, count, url)
        // This runs last, so Success is recorded only after the merge and the level update have
        // returned.
        repository.setProcessingState(url, ApiProcessingState.Success(videoUrl))
    }
}
