package app.login2

import app.chat.UserSessionManager

/**
 * Only carries the given UserSessionManager; invoke gives its gem balance.
 */
class LoginRepositoryHolder(val userLoginRepository: UserSessionManager) {
    // The whole-gem balance, as the screens read it before a paid action.
    operator fun invoke() = userLoginRepository.currentGem

    /** The session under the name the media gallery reads the balance through. */
    val gemRepository get() = userLoginRepository
}
