/*
 * Turns a failed request into an error processing state that carries the exception, then reports
 * failure to the callback with false.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import kotlinx.coroutines.flow.update

internal class ErrorStateCoroutine2(
    private val repository: ChatRepositoryImpl,
    private val onComplete: suspend (Boolean) -> Unit
) : suspend (Exception) -> Unit {

    override suspend fun invoke(error: Exception) {
        repository.mutableProcessingState.update {
            ApiProcessingState.Error(error)
        }
        onComplete(false)
    }
}
