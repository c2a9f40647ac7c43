/*
 * Deducts gems without suspending the caller: it launches minusGem in the coin change tracker's
 * scope and returns at once, and the launched job is not returned, so the caller cannot wait for
 * it.
 */
package app.data.holders

import app.chat.RewardRepositoryImpl
import app.domain.repository.GemRepository
import kotlinx.coroutines.launch

class MinusGemUseCase(val gemRepository: GemRepository) {
    operator fun invoke(gemMinus: Int, screenName: String, reason: String) {
        val rewardRepository = gemRepository as RewardRepositoryImpl
        val coinChangeTracker = rewardRepository.userLoginRepository
        coinChangeTracker.scope.launch {
            coinChangeTracker.minusGem(gemMinus, screenName, reason)
        }
    }
}
