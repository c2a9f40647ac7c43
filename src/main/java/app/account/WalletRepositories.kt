/*
 * Pairs the user and gem repositories read by walletWithContext.
 */
package app.account

import app.repository.GemRepository
import app.repository.UserRepository

class WalletRepositories(
    val userRepository: UserRepository,
    val gemRepository: GemRepository
)
