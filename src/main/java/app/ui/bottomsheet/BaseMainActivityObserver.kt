/*
 * Collects ad state updates for the main activity. Only the showing, show-error and load-error
 * states trigger any work; every other state is ignored.
 */
package app.ui.bottomsheet

import bl.g0_2
import app.chat.LoadingFlagSetter
import app.chat.RewardRepositoryImpl
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.core.adslib.sdk.ads.base.Ads
import kotlinx.coroutines.flow.FlowCollector

class BaseMainActivityObserver(
    val activity: BaseMainActivity<*>,
) : FlowCollector<Ads.State> {
    override suspend fun emit(value: Ads.State) {
        when (value) {
            is Ads.State.SHOW_ERROR,
            is Ads.State.SHOWING,
            is Ads.State.LOAD_ERROR,
            -> {
                // Once the ad fails or is on screen, the loading/reward state is cleared in the repository's scope
                val repository = activity.disableLoadingAndRewardAdUseCase.repository as RewardRepositoryImpl
                // The cast throws ClassCastException if the use case holds any repository other
                // than RewardRepositoryImpl.
                g0_2.u(repository.scope, null, null, LoadingFlagSetter(0, repository, null), 3)
            }

            else -> {}
        }
    }
}
