/*
 * Maps each ApiProcessingState of a login request onto the view model. Only Processing sets the
 * loading flag to true. Error and Success also pass a command to _command.c: Error passes the
 * failure message and Success passes LoginSuccessCommand. A value that is not an
 * ApiProcessingState fails the cast.
 */
package app.login

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import kotlinx.coroutines.flow.FlowCollector

class LoginStateEmitter(private val viewModel: LoginChatVM) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val processingState = value as ApiProcessingState<*>
        when (processingState) {
            ApiProcessingState.Idle -> {
                viewModel._isLoading.value = false
            }

            is ApiProcessingState.Processing -> {
                viewModel._isLoading.value = true
            }

            is ApiProcessingState.Error -> {
                viewModel._isLoading.value = false
                // The exception's message may be null and is passed on unchanged.
                viewModel._command.c(ShowErrorCommand(processingState.exception.message))
            }

            is ApiProcessingState.Success<*> -> {
                viewModel._isLoading.value = false
                viewModel._command.c(LoginSuccessCommand)
            }
        }
    }
}
