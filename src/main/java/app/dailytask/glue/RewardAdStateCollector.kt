package app.dailytask.glue

import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import kotlinx.coroutines.flow.FlowCollector

/**
 * When the reward ad has loaded while the watch-ads task (id 0) is still not complete and waiting
 * for it, shows the ad.
 */
class RewardAdStateCollector(
    val fragment: DailyTaskFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        // Every state other than LOADED is ignored.
        if ((p1 as Ads.State) is Ads.State.LOADED) {
            val item = fragment.viewModel.state.value.taskRewards.firstOrNull {
                it.taskReward.id == 0
            }

            // The task must be NotComplete and also flagged as loading, so a LOADED state alone
            // never shows the ad. A missing task 0 does nothing.
            if (item != null && item.taskReward.status is StatusTaskReward.NotComplete && item.taskReward.isLoading) {
                AdManager.rewardAd.showAndReward(
                    fragment.requireActivity(),
                    RewardAdCallback(fragment, 2),
                )
            }
        }
    }
}
