/*
 * Builds daily rewards from the retention entries held in the shared reference. Each entry becomes
 * claimed or open, today's entry is flagged, and the result is sorted by day.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import kotlin.jvm.internal.Ref

class DailyRewardsBuilder(
    private val rewardsRef: Ref.ObjectRef<Iterable<GemRewardRetention>>,
    private val repository: RewardRepositoryImpl,
    private val today: Int
) {
    suspend fun build(): List<DailyReward> {
        return rewardsRef.element.map { item ->
            val claimed = repository.rewardChecker.hasRetentionReward(item.day)
            DailyReward(
                gem = if (AdsUtils.isPremium(repository.appContext)) {
                    item.gem * 2
                } else {
                    item.gem
                },
                day = item.day,
                isChecked = today == item.day,
                status = if (claimed) StatusDailyReward.Disable else StatusDailyReward.Enable
            )
        }.sortedBy { it.day }
    }
}
