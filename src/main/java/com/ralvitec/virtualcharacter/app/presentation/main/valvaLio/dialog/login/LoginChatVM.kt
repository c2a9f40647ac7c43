/*
 * Turns the login sheet's ClickEvents into sign-in work and exposes an age-confirmation flag, a
 * loading flag and a command stream for the sheet. A Google credential from loginGoogle's
 * callback, an OnHandleResultLoginGoogle event or onCredentialReceived goes through handleSignIn.
 * That method passes the credential's ID token to login, or emits an error command. From creation,
 * each login state from LoginStateUC is relayed through LoginStateEmitter.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login

import android.app.Activity
import android.app.Application
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.R
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.GoogleSignInHelper
import app.helpers.LanguageManager
import helpers.RxPreferences
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.coroutine.CombinedSuspendLambda
import app.login.ClickEvent
import app.login.LoginStateEmitter
import app.login.LoginSuccessCommand
import app.login.ShowErrorCommand
import tm.d_2
import usecase.IsLoggedInUC
import usecase.LoginStateUC
import usecase.LoginUC

@HiltViewModel
class LoginChatVM @Inject constructor(
    private val application: Application,
    private val loginUC: LoginUC,
    val loginStateUC: LoginStateUC,
    val isLoggedInUC: IsLoggedInUC,
    val rxPreferences: RxPreferences,
) : AndroidViewModel(application) {

    /**
     * Starts true, so the age box counts as confirmed until it is tapped; each
     * OnClickSelect18YearsOld flips it.
     */
    val _isConfirm18YearsOld = MutableStateFlow(true)
    val isConfirm18YearsOld = _isConfirm18YearsOld.asStateFlow()

    val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * With DROP_OLDEST, tryEmit never fails: once the one replay slot and the four extra slots
     * hold commands, the oldest is dropped. Because replay is 1, the latest command is also handed
     * again to each collector that subscribes later, such as a recreated view.
     */
    val _command = MutableSharedFlow<BaseCommand>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val command = _command.asSharedFlow()

    /**
     * Called for each message rather than cached, so error text uses the app's chosen language at
     * the moment of the error.
     */
    private fun getContext() = LanguageManager.attachLocale(application)

    private val credentialManager: CredentialManager by lazy {
        CredentialManager.create(application)
    }

    init {
        viewModelScope.launch {
            // collect runs until viewModelScope is cancelled when the view model is cleared; a
            // fresh LoginStateEmitter is built for each state.
            loginStateUC.getLoginState().collect {
                LoginStateEmitter(this@LoginChatVM).emit(it)
            }
        }
    }

    fun onEvent(event: ClickEvent) {
        viewModelScope.launch {
            when (event) {
                // Both sign-ins need the age confirmed (the row shakes if not); a signed-in guest stays that guest.
                is ClickEvent.OnClickLoginGoogle, is ClickEvent.OnClickLoginGuest -> {
                    CombinedSuspendLambda(6, event, this@LoginChatVM).invoke(this)
                }

                is ClickEvent.OnClickSelect18YearsOld -> {
                    _isConfirm18YearsOld.value = _isConfirm18YearsOld.value.not()
                }

                is ClickEvent.OnHandleResultLoginGoogle -> {
                    handleSignIn(event.credential)
                }

                is ClickEvent.OnErrorResultLoginGoogle -> {
                    _command.tryEmit(ShowErrorCommand(getContext().getString(R.string.toast_error_login_google)))
                }
            }
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type is accepted; its data bundle is parsed
     * and the token goes straight to login. Any other credential, such as a password one, emits
     * the Google error command and never reaches loginUC.
     */
    private fun handleSignIn(credential: Credential) {
        // Check if credential is of type Google ID
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            // Create Google ID Token
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            val tokenGoogle = googleIdTokenCredential.idToken
            val logger = d_2.a
            logger.i("LoginGoogle")
            logger.f("Google ID Token received")
            login(tokenGoogle)
        } else {
            val logger = d_2.a
            logger.i("LoginGoogle")
            logger.d("Credential is not of type Google ID!")
            _command.tryEmit(ShowErrorCommand(getContext().getString(R.string.toast_error_login_google)))
        }
    }


    /**
     * With the default null, no Google token goes to loginUC; LoginSuccessCommand is sent only
     * when the callback reports true.
     */
    fun login(tokenGoogle: String? = null) {
        // Its end closes the sheet from here too: the login state may go from one success to the next, a change
        // that its collector never sees.
        loginUC(tokenGoogle, false) { if (it) _command.emit(LoginSuccessCommand) }
    }

    suspend fun loginGoogle(activity: Activity) {
        GoogleSignInHelper.instance.signIn(activity) { credential ->
            handleSignIn(credential)
        }
    }

    companion object {
        /** The sign-in's credential, as the merged lambda (LambdaDispatcher 28) hands it on. */
        @JvmStatic
        fun onCredentialReceived(vm: LoginChatVM, credential: Credential) = vm.handleSignIn(credential)
    }

}
