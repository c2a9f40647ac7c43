/*
 * Shows the reward ad as soon as it finishes loading, but only while the dialog's reward is
 * NotComplete and marked as loading. Any other ad state, or a LOADED state with no such pending
 * reward, does nothing.
 */
package subscription

import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionDialogRewardObserver(
    private val dialog: SubscriptionAndTopUpDialog
) : FlowCollector<Ads.State> {

    override suspend fun emit(value: Ads.State) {
        if (value is Ads.State.LOADED) {
            val subscriptionAndTopUpDialogState = dialog.viewModel.state.value
            if (subscriptionAndTopUpDialogState.watchAdReward != null &&
                subscriptionAndTopUpDialogState.watchAdReward.status is StatusTaskReward.NotComplete &&
                subscriptionAndTopUpDialogState.watchAdReward.isLoading
            ) {
                // Uses listener variant 1, while a click on an already loaded ad uses variant 0.
                AdManager.rewardAd.showAndReward(
                    dialog.requireActivity(),
                    SubscriptionRewardListener(dialog, 1)
                )
            }
        }
    }
}
