/*
 * Handles three buttons of the subscription and top-up dialog, with mode fixed at construction.
 * Modes 0 and 1 dismiss the dialog and then run its primary or secondary callback; any other value
 * drives the watch-ad reward.
 */
package subscription

import android.view.View
import app.subscription.LoadRewardAdEvent
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.facebook.appevents.i_2

class DialogClickListener(
    private val dialog: SubscriptionAndTopUpDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismissWithAnimation()
                dialog.primaryCallback?.invoke()
            }

            1 -> {
                dialog.dismissWithAnimation()
                dialog.secondaryCallback?.invoke()
            }

            else -> {
                // A null reward, or one that is already Complete, matches neither branch, so the
                // click does nothing.
                val status = dialog.viewModel.state.value.watchAdReward?.status
                if (status == StatusTaskReward.Claimed) {
                    i_2.B(dialog, R.string.toast_limit_reward_ads)
                } else if (status == StatusTaskReward.NotComplete) {
                    // Load the reward ad first if none is ready, show it when loaded
                    when (AdManager.rewardAd.state.value) {
                        // No ad is ready, so loading starts and the view model is told.
                        // SubscriptionDialogRewardObserver then shows the ad on LOADED, but only
                        // while the reward is NotComplete and marked loading.
                        Ads.State.NONE, Ads.State.LOADING, Ads.State.LOAD_ERROR, Ads.State.SHOW_ERROR -> {
                            AdManager.rewardAd.load(dialog.requireActivity())
                            dialog.viewModel.onEvent(LoadRewardAdEvent)
                        }

                        is Ads.State.SHOWING -> Unit

                        is Ads.State.LOADED -> {
                            // The ad is already loaded, so it is shown at once with listener
                            // variant 0; the observer path uses variant 1.
                            AdManager.rewardAd.showAndReward(
                                dialog.requireActivity(),
                                SubscriptionRewardListener(dialog, 0)
                            )
                        }
                    }
                }
            }
        }
    }
}
