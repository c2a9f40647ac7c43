package app.usecase

import android.app.Activity
import app.chat.RewardRepositoryImpl
import app.repository.GemRepository
import com.core.adslib.sdk.ads.AdManager
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity

/**
 * The store pages' "show loading, then the reward ad" (ShowLoadingAndRewardAdUseCase, as the DI graph
 * builds it for the daily task, top-up and subscription-and-top-up ViewModels).
 */
class FileCacheUseCase(val repository: GemRepository) {
    /** The watch-ad task waits for its ad, which the daily task page shows once it has loaded. */
    operator fun invoke() = (repository as RewardRepositoryImpl).setWatchAdLoading()

    /** Shows the loading dialog while the reward ad is asked for; onReward runs once the ad has given its reward. */
    operator fun invoke(activity: Activity, onReward: () -> Unit) {
        val host = activity as? BaseMainActivity<*>
        host?.showLoadingDialog()
        AdManager.rewardAd.showAndReward(activity) { onReward() }
        host?.dismissLoadingDialog()
    }
}
