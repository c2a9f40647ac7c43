/*
 * Reacts to the Mobile Ads SDK finishing initialization by applying a default request
 * configuration and muting ad audio, but only while the splash fragment is still added.
 */
package app.splash

import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope

class MobileAdsInitListener(
    scope: CoroutineScope,
    val fragment: SplashFragment
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Any exception thrown by these SDK calls is caught and dropped; because runCatching is
        // inline, the early return exits the whole callback.
        runCatching {
            // Skip when the fragment is no longer added
            if (!fragment.isAdded) return

            // Configure the ads SDK
            val configuration =
                RequestConfiguration.Builder().build()

            MobileAds.setRequestConfiguration(configuration)

            MobileAds.setAppMuted(true)
            MobileAds.setAppVolume(0F)
        }
    }
}
