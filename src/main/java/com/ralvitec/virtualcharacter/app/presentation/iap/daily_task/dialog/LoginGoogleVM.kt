/*
 * Tracks two flags (age confirmed, loading) and a one-shot command channel for the sign-in dialog.
 * On creation it collects the user repository's login state and hands each value, reduced to
 * whether it is a success, to a LoginGoogleCoroutine. Dialog events go through onEvent to a
 * CombinedSuspendLambda in viewModelScope. loginGoogle turns loading on and asks
 * GoogleSignInHelper for a credential. Its callback reaches updateState, which logs in with the
 * Google ID token or sends an error message, and then turns loading off.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog

import android.app.Activity
import android.app.Application
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.account.ContextRepositories
import app.account.loginGoogleWithContext
import app.coroutine.CombinedSuspendLambda
import app.chat.ChatRepositoryImpl
import app.coroutines3.loginState
import app.di.loginglogin.LoginUiEvent
import app.di.loginglogin.ShowMessage
import app.helpers.GoogleSignInHelper
import app.helpers.LanguageManager
import app.helpers.SessionStore
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logingoogle.LoginGoogleCoroutine
import logingoogle.LoginGoogleEvent

/**
 * The daily task's Google sign-in: the age must be confirmed first; a Google ID token signs the
 * user in, and once signed in the dialog closes.
 */
@HiltViewModel
class LoginGoogleVM @Inject constructor(
    private val application: Application,
    val rxPreferences: SessionStore,
    private val loginRepositories: ContextRepositories,
) : AndroidViewModel(application) {

    val _isConfirm18YearsOld = MutableStateFlow(false)
    val isConfirm18YearsOld = _isConfirm18YearsOld.asStateFlow()

    val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * With capacity 1 and DROP_OLDEST, trySend never suspends or fails. A message the screen has
     * not read yet is replaced by the newer one, and receiveAsFlow hands each message to a single
     * collector.
     */
    val _command = Channel<LoginUiEvent>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    /**
     * Created through the companion's createCredentialRequest the first time it is read, not when
     * the ViewModel is built.
     */
    private val credentialManager: CredentialManager by lazy { createCredentialRequest(this) }

    init {
        viewModelScope.launch {
            (loginRepositories.userRepository as ChatRepositoryImpl).loginState.collect {
                // Only an ApiProcessingState.Success passes true. Every other login state, such as
                // loading or error, passes false.
                LoginGoogleCoroutine(2, false, 0, this@LoginGoogleVM).run(it is ApiProcessingState.Success<*>)
            }
        }
    }

    fun onEvent(event: LoginGoogleEvent) {
        viewModelScope.launch { CombinedSuspendLambda(7, event, this@LoginGoogleVM).invoke(this) }
    }

    suspend fun loginGoogle(activity: Activity) {
        // Set before the sign-in starts and cleared at the end of updateState, which runs from the
        // helper's credential callback.
        _isLoading.value = true
        GoogleSignInHelper.signIn(activity) { credential -> updateState(this, credential as Credential) }
    }

    /**
     * Error text is read through the context LanguageManager returns, so that it follows the
     * locale the helper attaches.
     */
    private fun getContext() = LanguageManager.attachLocale(application)

    companion object {
        /** The credential manager the sign-in asks, made on first use. */
        @JvmStatic
        fun createCredentialRequest(vm: LoginGoogleVM): CredentialManager = CredentialManager.create(vm.application)

        /** A credential from Google: its ID token signs the user in; anything else is an error. */
        @JvmStatic
        fun updateState(vm: LoginGoogleVM, credential: Credential) {
            // Only a custom credential of the Google ID token type is accepted. Any other
            // credential type falls to the error message branch.
            if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                val tokenGoogle = GoogleIdTokenCredential.createFrom(credential.data).idToken
                // Signed in, the task list is read again (the link task can be claimed).
                vm.loginRepositories.userRepository.login(tokenGoogle, false) { loginGoogleWithContext(vm.loginRepositories, {}, it) }
            } else {
                vm._command.trySend(ShowMessage(vm.getContext().getString(R.string.toast_error_login_google)))
            }
            // Runs after both branches, so loading is cleared whether the token was handed to
            // login or an error was sent.
            vm._isLoading.value = false
        }
    }
}
