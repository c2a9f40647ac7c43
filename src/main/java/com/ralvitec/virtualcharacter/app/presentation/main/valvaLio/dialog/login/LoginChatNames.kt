package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login

import android.app.Activity
import androidx.credentials.Credential
import androidx.viewbinding.ViewBinding
import app.account.ProfileRepositories
import app.account.UserRepositoryHolder
import app.chat.ChatRepositoryImpl
import app.helpers.GoogleSignInHelper
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment

/* The chat's login dialog and its view model: names joined where they are declared. */

/** What the login dialog's view model sends its dialog (app.login's commands). */
typealias BaseCommand = app.login.LoginUiCommand

/** The sheet's binding under the name the dialog reads it by. */
val <B : ViewBinding> BaseBottomSheetDialogFragment<B>.dialogBinding: B get() = binding

/** The login's state (the chat repository's processing state). */
fun UserRepositoryHolder.getLoginState() = (repository as ChatRepositoryImpl).processingState

/** Signs in with a Google ID token, or as a guest with none. */
operator fun ProfileRepositories.invoke(tokenGoogle: String?, forceRefresh: Boolean, onLoggedIn: suspend (Boolean) -> Unit) =
    userRepository.login(tokenGoogle, forceRefresh, onLoggedIn)

/** GoogleSignInHelper as the chat's login reaches it, with the credential typed. */
val GoogleSignInHelper.instance get() = CredentialSignIn

object CredentialSignIn {
    suspend fun signIn(activity: Activity, onCredential: (Credential) -> Unit) =
        GoogleSignInHelper.signIn(activity) { onCredential(it as Credential) }
}
