package app.chat

/** UserSessionManager under the name the chat repository uses. */
typealias UserLoginRepository = UserSessionManager
