package app.account

import app.chat.UserSessionManager

/**
 * Wraps UserSessionManager under the same name TokenExpiryChecker uses for it.
 */
class LoginRepositoryHolder(val userLoginRepository: UserSessionManager)
