/*
 * Handles a failed API request for one session and request by unlocking its media with the retry
 * count, then setting the image state to Error with the exception.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState

class ApiErrorCoroutine(
    private val repository: ChatRepositoryImpl,
    private val sessionId: Int,
    private val requestId: Int,
    private val retryCount: Int
) {
    suspend operator fun invoke(error: Exception) {
        repository.unlockMedia(sessionId, requestId, retryCount)
        repository.setImageState(
            sessionId,
            requestId,
            ApiProcessingState.Error(error)
        )
    }
}
