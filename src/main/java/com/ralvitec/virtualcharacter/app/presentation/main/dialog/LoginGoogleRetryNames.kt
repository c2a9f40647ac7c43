package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import app.account.PurchaseRepositories
import app.chat.login

/** Signs in again with a Google ID token; [onComplete] runs once the login has ended, either way. */
fun PurchaseRepositories.execute(tokenGoogle: String, onComplete: () -> Unit) =
    userRepository.login(tokenGoogle, false) { onComplete() }
