/*
 * Sets the repository's processing state to Success with a Unit payload, then calls onSuccess with
 * true, in that order.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState

import kotlinx.coroutines.flow.update

class SetSuccessStateCoroutine(
    private val chatRepositoryImpl: ChatRepositoryImpl,
    private val onSuccess: suspend (Boolean) -> Unit,
) {
    suspend fun run() {
        chatRepositoryImpl.mutableProcessingState.update { ApiProcessingState.Success(Unit) }
        onSuccess.invoke(true)
    }
}
