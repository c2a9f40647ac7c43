package app.login

import android.app.Activity
import androidx.credentials.Credential

/**
 * What the chat's login dialog sends its view model (LoginChatVM.onEvent): its three buttons and
 * the Google sign-in's result. The Google tap carries the activity that shows the sign-in.
 */
abstract class ClickEvent {
    data class OnClickLoginGoogle(val activity: Activity) : ClickEvent()
    data object OnClickLoginGuest : ClickEvent()
    data object OnClickSelect18YearsOld : ClickEvent()
    data class OnHandleResultLoginGoogle(val credential: Credential) : ClickEvent()
    data object OnErrorResultLoginGoogle : ClickEvent()
}

/** The guest button's event under the name LoginOptionClickListener sends it by. */
val GuestLoginEvent = ClickEvent.OnClickLoginGuest

/** The age confirmation's event under the name LoginOptionClickListener sends it by. */
val AdultConfirmEvent = ClickEvent.OnClickSelect18YearsOld
