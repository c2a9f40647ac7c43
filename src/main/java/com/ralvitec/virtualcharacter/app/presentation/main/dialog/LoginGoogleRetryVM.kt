/*
 * Runs the Google sign-in behind the retry dialog. loginGoogle opens sign-in through
 * GoogleSignInHelper, handleSignIn takes the ID token out of a Google ID credential, and login
 * hands that token to LoginGoogleRetryUseCase. isLoading is raised by onEvent on a click and
 * lowered when the credential is rejected or the use case completes. One-off messages such as
 * toasts travel through a single-slot command channel.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.R
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import dagger.hilt.android.lifecycle.HiltViewModel
import app.chat.ChatRepositoryImpl
import app.helpers.GoogleSignInHelper
import app.helpers.LanguageManager
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logingoogle.LoginGoogleCoroutine
import logingoogle.LoginGoogleEvent
import logingoogle.LoginGoogleRetryCommand
import logingoogle.ShowToastCommand
import timber.log.Timber
import usecase.LoginGoogleRetryUseCase

@HiltViewModel
class LoginGoogleRetryVM @Inject constructor(
    private val application: Application,
    private val loginGoogleRetryUseCase: LoginGoogleRetryUseCase
) : AndroidViewModel(application) {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * With capacity one and DROP_OLDEST, trySend never fails; if no one collects, a newer command
     * replaces the unread one, so two toasts sent while stopped leave only the second;
     * receiveAsFlow delivers each command to one collector.
     */
    val _command = Channel<LoginGoogleRetryCommand>(1, BufferOverflow.DROP_OLDEST)
    val command: Flow<LoginGoogleRetryCommand> = _command.receiveAsFlow()

    /**
     * Built anew on each read, so strings follow the app language chosen at that moment.
     */
    private val context: Context
        get() = LanguageManager.attachLocale(application)

    private val credentialManager by lazy { CredentialManager.create(application) }

    /**
     * The helper reports the credential through the callback, so the result reaches handleSignIn
     * rather than being returned here.
     */
    suspend fun loginGoogle(activity: Activity) {
        GoogleSignInHelper.signIn(activity) { credential ->
            handleSignIn(credential as Credential)
        }
    }

    private fun handleSignIn(credential: Credential) {
        // Only a custom credential of the Google ID token type carries a token; any other
        // credential clears loading and shows the error toast here, because login, which would
        // otherwise clear it, never runs.
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            val tokenGoogle = googleIdTokenCredential.idToken
            Timber.tag("LoginGoogle").d("Google ID Token received")
            login(tokenGoogle)
        } else {
            Timber.tag("LoginGoogle").w("Credential is not of type Google ID!")
            _isLoading.value = false
            _command.trySend(ShowToastCommand(context.getString(R.string.toast_error_login_google)))
        }
    }

    private fun login(tokenGoogle: String) {
        // Once login starts, the loading flag is cleared when the use case calls onComplete.
        loginGoogleRetryUseCase.execute(tokenGoogle, onComplete = {
            _isLoading.value = false
            // A login that worked recreates the activity (LoginGoogleRetryCollector closes the dialog).
            LoginGoogleCoroutine(0, false, 0, this).run(it)
        })
    }

    /** Closed without a sign-in: AuthManager forgets the dead token, so the next call that fails asks again. */
    fun forgetDeadToken() = (loginGoogleRetryUseCase.userRepository as ChatRepositoryImpl).remoteDataSource.forgetDeadToken()

    /**
     * Only ClickGoogle changes state, setting the loading flag that login or a rejected credential
     * clears later; other events are ignored.
     */
    fun onEvent(event: LoginGoogleEvent) {
        viewModelScope.launch {
            if (event is LoginGoogleEvent.ClickGoogle) {
                _isLoading.value = true
            }
        }
    }

    companion object {
        /** The sign-in's credential, as the merged lambda (LambdaDispatcher 7) hands it on. */
        @JvmStatic
        fun handleLoginCredentialCallback(vm: LoginGoogleRetryVM, credential: Credential) = vm.handleSignIn(credential)
    }
}
