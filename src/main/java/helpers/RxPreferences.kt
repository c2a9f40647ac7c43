package helpers

/** app.helpers.SessionStore under the name the chat's login dialog takes it by. */
typealias RxPreferences = app.helpers.SessionStore
