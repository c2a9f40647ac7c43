package app.account

import app.repository.GemRepository
import app.repository.UserRepository

/**
 * Holds the user and gem repositories together; it has no behaviour.
 */
class ProfileRepositories (
    val userRepository: UserRepository,
    val gemRepository: GemRepository
) {
    /** The guest login that the splash starts when the user signs in at the first chat. */
    fun fetchLoginFirst() = userRepository.login(null, true) {}
}
