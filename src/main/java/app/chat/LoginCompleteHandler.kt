package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import kotlinx.coroutines.flow.update

/** A login that went through: the state becomes Success before onDone(true) runs. */
internal class LoginCompleteHandler(
    private val repository: ChatRepositoryImpl,
    private val onDone: suspend (Boolean) -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.mutableProcessingState.update { ApiProcessingState.Success("") }
        onDone(true)
    }
}
