package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward

/** RewardRepositoryImpl under the name its Java resume states (DailyRewardContinuation, RewardLoadContinuation) give it. */
interface RewardRepository {
    suspend fun claimDailyReward(reward: DailyReward)

    /** The Google sign-in task for that many gems (createGoogleLinkTask). */
    suspend fun loadReward(value: Int): TaskReward?

    companion object {
        @JvmStatic
        suspend fun claimDailyReward(repository: RewardRepository, reward: DailyReward) = repository.claimDailyReward(reward)
    }
}
