package logingoogle

/** app.di.loginglogin.ClickLoginGoogle under the name the decompiled files use. */
typealias GoogleLogin = app.di.loginglogin.ClickLoginGoogle
