package com.ralvitec.virtualcharacter.app.util

/** A no-argument callback (hi.ClickCallback, Kotlin's Function0) under the name the sale dialogs' factory suppliers implement. */
typealias ClickCallback = hi.ClickCallback<Any>
