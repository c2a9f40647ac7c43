/*
 * Base for splash onboarding pages that starts the native ad for a given page. It reads
 * splashDuration and isFirstOpenOnboard from the host, so it must be attached to a SplashActivity
 * or the casts throw.
 */
package onboarding

import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet.BaseFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.AdManager
import com.orhanobut.hawk.Hawk

abstract class SplashOnboardingFragment<VBinding> : BaseFragment<VBinding>()
        where VBinding : ViewBinding {

    /**
     * Khởi tạo native ad onboarding theo trang `page` (0, 1, còn lại) tuỳ loại splash.
     */
    fun initNativeOnboardAd(page: Int): Boolean {
        val splash = requireActivity() as SplashActivity
        val splashDuration = splash.splashDuration
        var loaded = false
        // splashDuration values 0, 1 and 8 request no ad and return false; with 7, page 1 passes
        // true as its third argument.
        if (splashDuration != 0 && splashDuration != 1 && splashDuration != 8) {
            // Any page other than 0 or 1, negatives included, starts the third onboarding ad.
            loaded = when (page) {
                0 -> AdManager.initNativeOnboard1(
                    requireActivity(), "NativeOnboard1", false,
                    (requireActivity() as SplashActivity).isFirstOpenOnboard
                )

                1 -> AdManager.initNativeOnboard2(
                    requireActivity(), "NativeOnboard2",
                    splashDuration == 7,
                    (requireActivity() as SplashActivity).isFirstOpenOnboard
                )

                else -> AdManager.initNativeOnboard3(
                    requireActivity(), "NativeOnboard3", false,
                    (requireActivity() as SplashActivity).isFirstOpenOnboard
                )
            }
        }
        // The first-open flag is cleared on every call, whether or not an ad was requested.
        Hawk.put("KEY_FIRST_OPEN_ONBOARD", false)
        return loaded
    }
}
