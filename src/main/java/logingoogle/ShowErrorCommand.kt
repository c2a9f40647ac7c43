package logingoogle

/** Sign-in failed: the message is shown in a toast. */
data class ShowErrorCommand(val message: String) : LoginGoogleRetryCommand()
