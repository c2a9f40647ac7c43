package app.repository

/** The signed-in account's session (UserSessionManager, with its own scope) under the name MultiTaskSuspendLambda's case 11 uses. */
typealias AccountRepository = app.chat.UserSessionManager
