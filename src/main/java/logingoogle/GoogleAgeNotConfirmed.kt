package logingoogle

/** ShakeConfirmation under the name the sign-in's click handler sends it. */
typealias GoogleAgeNotConfirmed = app.di.loginglogin.ShakeConfirmation
