/*
 * Holds a UserSessionManager as its only member, with no behavior.
 */
package app.login2

import app.chat.UserSessionManager

class LoginRepositoryWrapper(val userLoginRepository: UserSessionManager)
