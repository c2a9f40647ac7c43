/*
 * Collects flow values for the welcome resume screen in one of two ways, picked by the kind given
 * at construction. Kind 0 takes a Boolean and, when it is true, pops the back stack up to and
 * including the welcome resume destination. Any other kind takes a pair of an optional native ad
 * helper and a loaded flag, and shows or hides the big native ad area.
 */
package resume.ui

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector
import ui.setGone
import ui.setVisible

class ResumeAdsCollector(val fragment: WelcomeResumeFragment, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as Boolean
                if (value) {
                    NavHostFragment.findNavController(fragment)
                        .popBackStack(R.id.welcomeResumeFragment, true)
                }
            }

            else -> {
                // value.first is cast to a nullable NativeAdUtils and value.second to Boolean; a different
                // type throws ClassCastException.
                value as Pair<*, *>
                val nativeAdUtils = value.first as NativeAdUtils?
                val isLoaded = value.second as Boolean

                // The ad is shown only for users who are neither premium nor ad-free and only when
                // loading succeeded; otherwise the shimmer placeholder is hidden.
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
