package logingoogle

/** What the retry dialog's ViewModel tells the dialog to do. */
sealed class LoginGoogleRetryCommand
