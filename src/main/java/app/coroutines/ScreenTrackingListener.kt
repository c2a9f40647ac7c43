/*
 * On each call to a, logs the destination's label as a screen through Tracking when it has one,
 * and always resets AdManager.isClickAdsNextScreen to false.
 */
package app.coroutines

import androidx.navigation.k0_2
import androidx.navigation.y_2
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking

class ScreenTrackingListener : androidx.navigation.q_2 {
    override fun a(controller: y_2, destination: k0_2) {
        val splashAppOpenTimeoutMs = SplashActivity.DEFAULT_VALUE
        destination.label?.let { Tracking.logScreen(it.toString()) }
        AdManager.isClickAdsNextScreen = false
    }
}
