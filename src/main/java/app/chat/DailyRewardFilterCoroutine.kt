/*
 * Picks which rewards to show. Kind 0 takes a seven-item window of daily rewards. Any other kind
 * keeps gem retention rewards with a positive day and gem, one per day.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import kotlinx.coroutines.CoroutineScope

class DailyRewardFilterCoroutine(
    private val kind: Int,
    private val rewards: List<Any>
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Any> {
        return when (kind) {
            0 -> {
                val list = rewards
                val disableIndex = list.indexOfLast { (it as DailyReward).status is StatusDailyReward.Disable }
                val maxStart = (list.size - 7).coerceAtLeast(0)
                // Example: with 10 rewards and the last Disable at index 8, maxStart is 3, so
                // items 3 to 9 are shown. With no Disable, the window starts at 0.
                val startIndex = if (disableIndex == -1) 0 else disableIndex.coerceAtMost(maxStart)
                list.drop(startIndex).take(7)
            }
            else -> rewards
                .filter { (it as com.core.adslib.sdk.iap.inapp.model.GemRewardRetention).day > 0 && it.gem > 0 }
                .distinctBy { (it as com.core.adslib.sdk.iap.inapp.model.GemRewardRetention).day }
        }
    }
}
