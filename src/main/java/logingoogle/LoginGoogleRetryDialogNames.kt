package logingoogle

import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog

/** The retry dialog closes as the other dialogs' dismissDialog does. */
fun LoginGoogleRetryDialog.dismissDialog() = dismiss()
