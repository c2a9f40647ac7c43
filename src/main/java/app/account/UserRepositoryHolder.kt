package app.account

import app.repository.UserRepository

/**
 * Wraps one UserRepository so it can be passed as a single value.
 */
class UserRepositoryHolder(val userRepository: UserRepository) {
    // The screens read it as repository.
    val repository get() = userRepository
}
