/*
 * Decides, for each combined splash snapshot, whether to keep waiting, show the app open ad or
 * send SplashEvent.Ready to the view model. Each emission is logged, then checked in a fixed
 * order: timeout first, then user property setup, then an in-flight login, and only then the ad
 * state.
 */
package app.splash

import app.coroutines.SplashEvent
import logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.core.adslib.sdk.ads.admob.AppOpenAdUtils
import com.core.adslib.sdk.ads.base.Ads
import kotlinx.coroutines.flow.FlowCollector

class SplashAdStateCollector(
    val fragment: SplashFragment,
    val adUtils: AppOpenAdUtils
) : FlowCollector<SplashDataState> {
    override suspend fun emit(value: SplashDataState) {
        // Destructuring follows SplashDataState's field order, so reordering that class silently
        // swaps these values.
        val (adState, loginState, isInitUserPropertyDone, isTimeout) = value
        val isLoggedIn = fragment.viewModel.isLoggedIn()

        Logs.log(
            "adState: $adState, " +
                "isLoggedIn = $isLoggedIn, " +
                "loginState = $loginState, " +
                "isInitUserPropertyDone = $isInitUserPropertyDone, " +
                "isTimeout = $isTimeout"
        )

        val splashEvent = SplashEvent.Ready

        when {
            // Timeout wins over every other check: with shouldShowIapFlow true and adState LOADED
            // the ad is shown, otherwise Ready is sent even if setup or login is unfinished.
            isTimeout -> {
                // On timeout an already loaded ad is still shown
                if (SplashFragment.shouldShowIapFlow(fragment) && adState is Ads.State.LOADED) {
                    adUtils.show(fragment.requireActivity())
                } else {
                    fragment.viewModel.onEvent(splashEvent)
                }
            }

            // Empty branches keep waiting; the collector runs again when any combined flow emits.
            !isInitUserPropertyDone -> {}

            !isLoggedIn && loginState is ApiProcessingState.Processing -> {}

            else -> {
                // Handle app open ad logic
                if (!SplashFragment.shouldShowIapFlow(fragment)) {
                    fragment.viewModel.onEvent(splashEvent)
                } else {
                    // For example, LOADED pauses the splash animation and shows the ad, NONE,
                    // LOADING and SHOWING wait, and either error sends Ready.
                    when (adState) {
                        is Ads.State.NONE, is Ads.State.LOADING -> {}

                        is Ads.State.LOADED -> {
                            fragment.animator?.pause()
                            adUtils.show(fragment.requireActivity())
                        }

                        is Ads.State.SHOWING -> {}

                        Ads.State.LOAD_ERROR -> {
                            fragment.viewModel.onEvent(splashEvent)
                        }

                        Ads.State.SHOW_ERROR -> {
                            fragment.viewModel.onEvent(splashEvent)
                        }
                    }
                }
            }
        }
    }
}
