/*
 * Serves as a no-argument callback for the splash fragment: variant 0 returns the consent manager
 * for its context, and any other variant marks user property setup done.
 */
package app.splash

import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import kotlinx.coroutines.flow.update

class SplashInitFunction(
    val fragment: SplashFragment,
    val variant: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                return GoogleMobileAdsConsentManager.getInstance(fragment.requireContext())
            }

            else -> {
                // Marks the user property initialization as done
                fragment.splashReady.update { true }
                // Unit is returned so both branches fit the Any? result.
                return Unit
            }
        }
    }
}
