package usecase

import android.app.Activity
import com.core.adslib.sdk.ads.AdManager
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity

/** Shows the loading dialog while the reward ad is asked for; onReward runs once the ad has given its reward. */
class ShowLoadingAndRewardAdUseCase {
    operator fun invoke(activity: Activity, onReward: () -> Unit) {
        val host = activity as? BaseMainActivity<*>
        host?.showLoadingDialog()
        AdManager.rewardAd.showAndReward(activity) { onReward() }
        host?.dismissLoadingDialog()
    }
}
