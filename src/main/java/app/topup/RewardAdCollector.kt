/*
 * Runs the top-up screen's rewarded ad once it reports LOADED. It reads the fragment's current
 * view-model state at that moment and shows the ad only for a pending watch-ad task. The reward
 * goes to a RewardEarnedCallback bound to the same fragment.
 */
package app.topup

import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import kotlinx.coroutines.flow.FlowCollector

class RewardAdCollector(private val fragment: TopUpFragment) : FlowCollector<Ads.State> {
    override suspend fun emit(value: Ads.State) {
        fragment.run {
            if (value !is Ads.State.LOADED) return
            viewModel.state.value.apply {
                // Both checks are needed: a LOADED ad alone does not show anything unless the task
                // is still NotComplete and waiting.
                if (watchAdReward?.status is StatusTaskReward.NotComplete && watchAdReward.isLoading) {
                    AdManager.rewardAd.showAndReward(
                        requireActivity(),
                        RewardEarnedCallback(fragment)
                    )
                }
            }
        }
    }
}
