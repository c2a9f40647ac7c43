package app.login2

import app.chat.UserSessionManager

/**
 * Only carries the given UserSessionManager; it adds no behaviour of its own.
 */
class LoginRepositoryHolder(val userLoginRepository: UserSessionManager)
