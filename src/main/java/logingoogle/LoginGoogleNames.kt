package logingoogle

/** app.di.loginglogin.ClickLoginGoogle under the name the shared click listener imports. */
typealias ClickLoginGoogle = app.di.loginglogin.ClickLoginGoogle
