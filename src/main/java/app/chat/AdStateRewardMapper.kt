/*
 * Rewrites the ad-watching reward entry in a reward list so its label and enabled flag follow the
 * current ad state. map builds a new list: only an entry with id 0 and a NotComplete status is
 * replaced by a copy with a state-specific string from host.context and the given enabled flag.
 * Every other entry is added unchanged and in the same order.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.core.adslib.sdk.ads.base.Ads

class AdStateRewardMapper(
    private val host: RewardRepositoryImpl,
) {
    fun map(
        rewards: List<TaskReward>,
        adState: Ads.State,
        enabled: Boolean,
    ): List<TaskReward> {
        val updatedList = mutableListOf<TaskReward>()
        for (reward: TaskReward in rewards) {
            var item = reward
            if (item.id == 0 && item.status is StatusTaskReward.NotComplete) {
                item = item.copy(
                    text = when (adState) {
                        Ads.State.NONE,
                        Ads.State.LOAD_ERROR,
                        Ads.State.SHOW_ERROR,
                        -> host.context.getString(R.string.ad_retry)
                        Ads.State.LOADING,
                        is Ads.State.LOADED,
                        -> host.context.getString(R.string.txt_watch_ad)
                        is Ads.State.SHOWING -> host.context.getString(R.string.ad_showing)
                    },
                    enabled = enabled,
                )
            }
            updatedList.add(item)
        }
        return updatedList
    }
}
