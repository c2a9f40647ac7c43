package app.login

import androidx.credentials.Credential

/**
 * What the chat's login dialog sends its view model (LoginChatVM.onEvent): its three buttons and
 * the Google sign-in's result.
 */
abstract class ClickEvent {
    data object OnClickLoginGoogle : ClickEvent()
    data object OnClickLoginGuest : ClickEvent()
    data object OnClickSelect18YearsOld : ClickEvent()
    data class OnHandleResultLoginGoogle(val credential: Credential) : ClickEvent()
    data object OnErrorResultLoginGoogle : ClickEvent()
}

/** ClickEvent under the name ClickLoginGoogleEvent (the merged click listener's Google sign-in event) extends. */
typealias FragmentComponentEntry = ClickEvent

/** The guest button's event under the name LoginOptionClickListener sends it by. */
val GuestLoginEvent = ClickEvent.OnClickLoginGuest

/** The age confirmation's event under the name LoginOptionClickListener sends it by. */
val AdultConfirmEvent = ClickEvent.OnClickSelect18YearsOld
