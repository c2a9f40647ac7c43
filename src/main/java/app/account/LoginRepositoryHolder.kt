package app.account

import app.chat.UserSessionManager

/**
 * Wraps UserSessionManager under the same name TokenExpiryChecker uses for it.
 */
class LoginRepositoryHolder(val userLoginRepository: UserSessionManager) {
    /** The signed-in user, as the main screen reads it when it starts. */
    operator fun invoke() = userLoginRepository.userState
}
