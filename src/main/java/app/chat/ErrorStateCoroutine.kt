/*
 * Error callback that calls the owner's reportError for the index and key, then records an Error
 * state carrying the exception under that same key.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState

class ErrorStateCoroutine(
    private val owner: ChatRepositoryImpl,
    private val key: String,
    private val index: Int,
) : suspend (Exception) -> Unit {

    override suspend fun invoke(error: Exception) {
        owner.reportError(index, key)

        owner.setProcessingState(key = key, state = ApiProcessingState.Error(error))
    }
}
