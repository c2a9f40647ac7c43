/*
 * Applies flow values to OnboardNativeFragment2's views, with kind choosing how each value is
 * read. Kind 0 takes a Boolean that sets the big native container's visibility, kind 1 takes a
 * Pair of an optional ad and a show flag, and any other kind ignores the value and fills in
 * localized texts. Values are cast without checks, so a value of the wrong type throws
 * ClassCastException inside emit.
 */
package onboard

import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import app.helpers.LanguageManager
import kotlinx.coroutines.flow.FlowCollector
import ui.setGone
import ui.setVisible

class OnboardPageCollector(
    val fragment: OnboardNativeFragment2,
    val kind: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    fragment.binding.containerNativeBig.setVisible()
                } else {
                    fragment.binding.containerNativeBig.setGone()
                }

            }
            1 -> {
                val (ad, isCollapsibleShow) = value as Pair<NativeAdUtils?, Boolean>
                // The shimmer is hidden and no ad is shown if the user is premium, has removed
                // ads, or the flag is false; for example, a premium user with the flag true still
                // gets it hidden. requireContext throws if the fragment is detached.
                if (AdsUtils.isPremium(fragment.requireContext()) || AdsUtils.isRemoveAds(fragment.requireContext())
                    || !isCollapsibleShow
                ) {
                    fragment.binding.shimmerContainerNativeBig.setGone()
                } else {
                    fragment.binding.shimmerContainerNativeBig.setVisible()
                    // A null ad leaves the shimmer visible with nothing placed in the container.
                    ad?.show(
                        fragment.requireActivity(),
                        fragment.binding.containerNativeBig,
                        R.layout.layout_native_ad_onboard
                    )
                }
            }
            else -> {
                fragment.let { fragment ->
                    val context = LanguageManager.attachLocale(fragment.requireContext())
                    fragment.binding.title.text =
                        context.getString(R.string.title_onboard_2)
                    fragment.binding.description.text =
                        context.getString(R.string.description_onboard_2)
                    fragment.binding.next.text = context.getString(R.string.done)
                }
                Unit
            }
        }
    }
}
