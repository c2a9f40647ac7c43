package logingoogle

/** The "I am over 18" row was tapped. */
data object GoogleConfirmAge : LoginGoogleEvent()
