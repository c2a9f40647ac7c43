/*
 * Passes amount, screen name and reason straight to reportEvent; the repository must be a
 * RewardRepositoryImpl or the cast throws.
 */
package app.data.holders

import app.chat.RewardRepositoryImpl
import app.domain.repository.GemRepository

class GemEventForwarder(val gemRepository: GemRepository) {
    fun invoke(amount: Int, screenName: String, reason: String) {
        (gemRepository as RewardRepositoryImpl).reportEvent(amount, screenName, reason)
    }
}
