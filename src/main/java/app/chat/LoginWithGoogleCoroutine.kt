/*
 * Starts a Google login unless one is already processing. It sets the state to processing and
 * hands the token to the remote source, whose collect, complete and error handlers update
 * repository state and report to onDone.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import kotlinx.coroutines.flow.update

internal class LoginWithGoogleCoroutine(
    private val repository: ChatRepositoryImpl,
    private val tokenGoogle: String?,
    private val forceRefresh: Boolean,
    private val onDone: suspend (Boolean) -> Unit
) {

    suspend fun invoke() {
        // A call made while processing returns at once, and onDone is never called for it.
        if (repository.processingState.value is ApiProcessingState.Processing) return
        tm.d_2.a.i(
            "Login"
        )
        tm.d_2.a.a("tokenGoogle = ***")
        repository.mutableProcessingState.update {
            ApiProcessingState.Processing(50)
        }
        repository.remoteDataSource.loginWithGoogle(
            existingIdToken = tokenGoogle,
            onCollect = LoginCollectHandler(repository, tokenGoogle),
            forceRefresh = forceRefresh,
            onComplete = LoginCompleteHandler(repository, onDone),
            onError = ErrorStateCoroutine2(repository, onDone)
        )
    }
}
