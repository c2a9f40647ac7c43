package app.di.loginglogin

/** What LoginGoogleVM asks the Google sign-in dialog to do. */
abstract class LoginUiEvent

/** Signed in: the dialog closes. */
data object DismissDialog : LoginUiEvent()

/** A message for the user, shown as a toast. */
data class ShowMessage(val message: CharSequence) : LoginUiEvent()

/** Sign-in asked before the age was confirmed: the confirm-age row shakes. */
data object ShakeConfirmation : LoginUiEvent()

/** DismissDialog under the name the sign-in's login-state handler sends it. */
typealias LoadingEvent = DismissDialog
