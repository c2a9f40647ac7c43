package app.di.loginglogin

/** logingoogle.LoginGoogleEvent under the name the decompiled files use. */
typealias LoginEvent = logingoogle.LoginGoogleEvent
