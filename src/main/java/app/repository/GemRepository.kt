package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import kotlinx.coroutines.flow.StateFlow

/** The gem and reward repository that RewardRepositoryImpl implements. */
interface GemRepository {
    val isUserIap: StateFlow<Boolean>
    val canShowRewardAd: StateFlow<Boolean>
    val dailyRewards: StateFlow<List<DailyReward>>
    val taskRewards: StateFlow<List<TaskReward>>
    val gemRewardRetention: StateFlow<List<GemRewardRetention>>
    val watchAdConfig: StateFlow<Config>
    val sendMessagesConfig: StateFlow<Config>
    val talkConfig: StateFlow<Config>
    val loginConfig: StateFlow<Config>

    /** The store screens read the rewards under these names. */
    val taskRewardData: StateFlow<List<TaskReward>> get() = taskRewards
    val dailyRewardData: StateFlow<List<DailyReward>> get() = dailyRewards
    val showRewardAdDailyRewardDialog: StateFlow<Boolean> get() = canShowRewardAd

    fun reportRewardEvent(gemsCountReward: Int, screenName: String, reason: String)

    /** The store config as the store screens hand it on (null: the saved one); the rewards follow it. */
    fun load(iapConfig: IAPConfig?)

    /** The gifts the chat offers, filled by fetchGiftChats. */
    val giftChats: StateFlow<List<GiftChat>>

    suspend fun fetchGiftChats()
}
