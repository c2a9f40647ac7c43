/*
 * Reacts to two kinds of splash input, chosen by variant. Variant 0 takes language changes and
 * refreshes the app name label in the selected locale. Any other variant takes SplashEvent
 * commands: Ready stops the splash animation, starts loading the resumed app open ad and navigates
 * by the remote-config user flow. Waiting marks the ad as dismissed, which SplashAdStateCollector
 * reads as a timeout.
 */
package app.splash

import androidx.navigation.NavOptions
import app.coroutines.SplashEvent
import app.helpers.LanguageManager
import app.helpers.navigateWithDefaults
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.databinding.FragmentSplashBinding
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SplashEventCollector(val fragment: SplashFragment, val variant: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                // The cast only checks the type and throws ClassCastException on anything else;
                // the label is read through LanguageManager's locale-attached context instead of
                // the value.
                value as Language

                (fragment.binding as FragmentSplashBinding).appName.text =
                    LanguageManager.attachLocale(fragment.requireContext()).getString(R.string.app_name)
            }

            else -> {
                val command = value as SplashEvent
                when (command) {
                    SplashEvent.Ready -> {
                        // Cancelling and clearing the animator makes later animator?.pause calls
                        // no-ops.
                        fragment.animator?.cancel()
                        fragment.animator = null

                        val application = fragment.requireActivity().application as BaseOpenApplication
                        val appOpenManager = application.appOpenManager

                        // init flow app open when intro screen => load app open
                        appOpenManager?.getAdResumed()?.load(fragment.requireActivity())

                        val userFlow = RemoteConfigManager.userFlow

                        // Navigate based on the user flow
                        when (userFlow) {
                            RemoteConfigManager.UserFlow.Hybrid -> {
                                Tracking.log("intro_IAA", null)

                                // The counter defaults to 0 when unset; with a limit of 2, counts
                                // 0 to 2 open the language screen and 3 goes straight to main.
                                val countLanguageLoop = Hawk.get("COUNT_CLOSE_LANGUAGE", 0)
                                val maxCountLanguageLoop = AdsUtils.checkCountShowLanguageLoop(fragment.requireContext())

                                if (countLanguageLoop <= maxCountLanguageLoop) {
                                    // Popping up to splashFragment inclusively removes the splash
                                    // from the back stack, so Back does not return to it.
                                    fragment.navigateWithDefaults(
                                        R.id.languageFirstFragment,
                                        null,
                                        NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
                                    )
                                } else {
                                    (fragment.requireActivity() as SplashActivity).navigateToMain(null)
                                }
                            }

                            // IAP skips the language screen and opens main without a character id.
                            RemoteConfigManager.UserFlow.IAP -> {
                                Tracking.log("intro_IAP", null)

                                (fragment.requireActivity() as SplashActivity).navigateToMain(null)
                            }

                            is RemoteConfigManager.UserFlow.DeepLink -> {
                                Tracking.log("intro_Deeplink", null)

                                (fragment.requireActivity() as SplashActivity).navigateToMain(userFlow.idCharacter)
                            }
                        }
                    }

                    SplashEvent.Waiting -> {
                        fragment.adDismissed.update { true }
                    }
                }
            }
        }

    }
}
