package app.login

/** What the login dialog's view model asks its dialog to do (LoginStateCollector carries it out). */
sealed class LoginUiCommand

/** Signed in: the dialog closes. */
object LoginSuccessCommand : LoginUiCommand()

/** Nothing pending: the dialog closes. */
object IdleState : LoginUiCommand()

/** A failed sign-in: the message is shown as a toast. */
data class ShowErrorCommand(val message: String?) : LoginUiCommand()

/** The 18+ confirmation is missing: its row shakes. */
object ConfirmAgeCommand : LoginUiCommand()
