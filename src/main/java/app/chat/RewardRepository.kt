package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.core.adslib.sdk.iap.inapp.model.FeatureReward
import com.core.adslib.sdk.iap.inapp.model.IAPConfig

/** RewardRepositoryImpl under the name its Java resume states (DailyRewardContinuation, RewardLoadContinuation, FeatureReward*Continuation, IapConfigContinuation) give it. */
interface RewardRepository {
    suspend fun claimDailyReward(reward: DailyReward)

    /** The Google sign-in task for that many gems (createGoogleLinkTask). */
    suspend fun loadReward(value: Int): TaskReward?

    /** The send-messages task for that feature (createSendMessagesTask). */
    suspend fun claimFeatureReward(feature: FeatureReward): TaskReward?

    /** The talk-to-characters task for that feature (createTalkCharactersTask). */
    suspend fun applyFeatureReward(feature: FeatureReward): TaskReward?

    /** The task list from that store config (loadTaskRewards). */
    suspend fun applyIapConfig(config: IAPConfig)

    companion object {
        @JvmStatic
        suspend fun claimDailyReward(repository: RewardRepository, reward: DailyReward) = repository.claimDailyReward(reward)

        @JvmStatic
        suspend fun applyIapConfig(repository: RewardRepository, config: IAPConfig) = repository.applyIapConfig(config)
    }
}
