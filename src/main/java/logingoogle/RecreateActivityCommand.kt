package logingoogle

/** Signed in: the screen behind the dialog is rebuilt for the new user. */
data object RecreateActivityCommand : LoginGoogleRetryCommand()
