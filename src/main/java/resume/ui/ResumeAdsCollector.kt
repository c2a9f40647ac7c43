package resume.ui

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import app.coroutines2.j_2
import codeless.i_2
import ui.setGone
import ui.setVisible
import vh.h_2

class ResumeAdsCollector(val fragment: WelcomeResumeFragment, private val kind: Int) : j_2<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as Boolean
                // Only a true value triggers navigation; false is ignored.
                if (value) {
                    i_2.h(fragment)
                        .o(R.id.welcomeResumeFragment, true)
                }
            }

            else -> {
                // value.a is cast to a nullable NativeAdUtils and value.b to Boolean; a different
                // type throws ClassCastException.
                value as h_2<*, *>
                val nativeAdUtils = value.a as NativeAdUtils?
                val isLoaded = value.b as Boolean

                // The shimmer shows only for non-premium users without remove-ads once loading
                // finished; otherwise it is hidden.
                if (!AdsUtils.isPremium(fragment.requireContext()) && !AdsUtils.isRemoveAds(fragment.requireContext()) && isLoaded) {
                    fragment.binding.shimmerContainerNativeBig.setVisible()
                    nativeAdUtils?.show(
                        fragment.requireActivity(),
                        fragment.binding.containerNativeBig,
                        R.layout.layout_native_ad_language_1
                    )

                } else {
                    fragment.binding.shimmerContainerNativeBig.setGone()
                }

            }
        }
    }
}
