package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import kotlinx.coroutines.flow.StateFlow

/** The gem and reward repository that RewardRepositoryImpl implements. */
interface GemRepository {
    val isUserIap: StateFlow<Boolean>
    val canShowRewardAd: StateFlow<Boolean>
    val dailyRewards: StateFlow<List<DailyReward>>
    val taskRewards: StateFlow<List<TaskReward>>

    fun reportRewardEvent(gemsCountReward: Int, screenName: String, reason: String)
}
