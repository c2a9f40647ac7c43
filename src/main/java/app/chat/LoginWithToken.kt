package app.chat

import app.repository.UserRepository
import kotlinx.coroutines.launch

/**
 * Signs in (get-token-social) with a Google ID token, or as a guest with none, through the chat
 * repository's login state; [onDone] gets whether it worked.
 */
fun UserRepository.login(tokenGoogle: String?, forceRefresh: Boolean, onDone: suspend (Boolean) -> Unit = {}) {
    val repository = this as ChatRepositoryImpl
    repository.coroutineScope.launch { LoginWithGoogleCoroutine(repository, tokenGoogle, forceRefresh, onDone).invoke() }
}
