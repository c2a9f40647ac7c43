package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import app.account.PurchaseRepositories
import logingoogle.LoginGoogleRetryCommand
import logingoogle.ShowErrorCommand

/** Signs in again with a Google ID token; [onComplete] hears, once the login has ended, whether it worked. */
fun PurchaseRepositories.execute(tokenGoogle: String, onComplete: suspend (Boolean) -> Unit) =
    userRepository.login(tokenGoogle, false, onComplete)

/** The text a retry command shows (an error's message; none for the others). */
val LoginGoogleRetryCommand.message: String? get() = (this as? ShowErrorCommand)?.message
