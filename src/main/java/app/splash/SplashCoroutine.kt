/*
 * Starts the splash screen's collectors in the given scope, picking one of two setups by variant.
 * Variant 0 merges the ad, login, setup-done and ad-dismissed flows into SplashDataState for
 * SplashAdStateCollector. Any other variant watches the language flow and the view model's
 * commands through the two SplashEventCollector variants.
 */
package app.splash

import app.chat.ChatRepositoryImpl
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.core.adslib.sdk.ads.admob.AppOpenAdUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import util.CloseUtils.launchCollect

class SplashCoroutine(val fragment: SplashFragment, val variant: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val activity = fragment.requireActivity()
                // Without ad utils nothing is collected for variant 0; the SplashActivity cast
                // throws if another activity hosts the fragment.
                val adUtils = (activity as SplashActivity).appOpenAdUtilsLazy.value as AppOpenAdUtils? ?: return

                val adFlow = adUtils.state
                val loginFlow = (fragment.viewModel.loginStateUC.repository as ChatRepositoryImpl).processingState
                val splashReadyFlow = fragment.splashReady
                val adDismissedFlow = fragment.adDismissed

                // combine emits only after all four flows have a value, then on every change;
                // adDismissed fills the timeout slot, so SplashEvent.Waiting acts as a timeout.
                val initFlow = combine(adFlow, loginFlow, splashReadyFlow, adDismissedFlow) { adState, loginState, _isInitUserPropertyDone, _isTimeout ->
                    SplashDataState(adState, loginState, _isInitUserPropertyDone, _isTimeout)
                }

                launchCollect(scope, initFlow, SplashAdStateCollector(fragment, adUtils))
            }

            else -> {
                launchCollect(scope, LanguageManager.languageFlow, SplashEventCollector(fragment, 0))

                launchCollect(scope, fragment.viewModel.command, SplashEventCollector(fragment, 1))
            }
        }

    }
}
