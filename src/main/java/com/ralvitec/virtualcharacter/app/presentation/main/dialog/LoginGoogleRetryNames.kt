package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import app.account.PurchaseRepositories
import logingoogle.LoginGoogleRetryCommand
import logingoogle.ShowErrorCommand

/** Signs in again with a Google ID token; [onComplete] runs once the login has ended, either way. */
fun PurchaseRepositories.execute(tokenGoogle: String, onComplete: () -> Unit) =
    userRepository.login(tokenGoogle, false) { onComplete() }

/** The text a retry command shows (an error's message; none for the others). */
val LoginGoogleRetryCommand.message: String? get() = (this as? ShowErrorCommand)?.message
