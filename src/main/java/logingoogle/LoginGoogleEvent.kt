package logingoogle

/** What the Google sign-in dialogs send their ViewModels. */
abstract class LoginGoogleEvent {
    /** The retry dialog's Google button was tapped. */
    data object ClickGoogle : LoginGoogleEvent()
}
