/*
 * Launches syncEventAds for the screen in the reward repository's own scope and returns at once; a
 * repository that is not a RewardRepositoryImpl fails the cast.
 */
package app.data.holders

import app.chat.RewardRepositoryImpl
import app.domain.repository.GemRepository
import kotlinx.coroutines.launch

class RewardAdTaskRewardUseCase(val gemRepository: GemRepository) {
    operator fun invoke(screenName: String) {
        val rewardRepository = gemRepository as RewardRepositoryImpl
        rewardRepository.scope.launch {
            rewardRepository.syncEventAds(screenName)
        }
    }
}
