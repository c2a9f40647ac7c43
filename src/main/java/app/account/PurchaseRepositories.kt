/*
 * Pairs the user and gem repositories read by purchaseWithContext.
 */
package app.account

import app.repository.GemRepository
import app.repository.UserRepository

class PurchaseRepositories(
    val userRepository: UserRepository,
    val gemRepository: GemRepository
)
