/*
 * Applies three kinds of emission to OnboardNativeFragment's views, chosen by item. A Boolean
 * shows or hides the big native ad container, and a pair of an optional native ad and a visibility
 * flag controls the ad itself. Any other item takes a Language change and re-reads the page's
 * texts. Values are cast without checks, so an emission of the wrong type throws
 * ClassCastException.
 */
package onboard

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import app.helpers.LanguageManager
import kotlinx.coroutines.flow.FlowCollector
import app.ui.ViewHelper

// item selects which of the fragment's flows this collector handles
class OnboardCollector(private val fragment: OnboardNativeFragment, private val item: Int) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (item) {
            0 -> {
                if (value as Boolean) {
                    ViewHelper.setVisible(fragment.requireBinding().containerNativeBig)
                } else {
                    ViewHelper.setGone(fragment.requireBinding().containerNativeBig)
                }
            }
            1 -> {
                val pair = value as Pair<*, *>
                val ad = pair.first as NativeAdUtils?
                val isVisible = pair.second as Boolean
                val context = fragment.requireContext()
                if (!AdsUtils.isPremium(context) && !AdsUtils.isRemoveAds(
                        fragment.requireContext()
                    ) && isVisible
                ) {
                    // The shimmer is shown before the ad and stays visible when the ad is null.
                    // Unlike NativeFullCollector, hiding the ad here sends no step event.
                    ViewHelper.setVisible(fragment.requireBinding().shimmerContainerNativeBig)
                    if (ad != null) {
                        ad.show(
                            fragment.requireActivity(),
                            fragment.requireBinding().containerNativeBig,
                            R.layout.layout_native_ad_onboard
                        )
                    }
                } else {
                    ViewHelper.setGone(fragment.requireBinding().shimmerContainerNativeBig)
                }
            }
            else -> {
                value as Language
                // Only the Language type is checked. The texts are fetched from the context that
                // LanguageManager localizes, so they follow the chosen language without recreating
                // the view.
                val localized = LanguageManager.attachLocale(fragment.requireContext())
                fragment.requireBinding().title.text = localized.getString(R.string.title_onboard_0)
                fragment.requireBinding().description.text =
                    localized.getString(R.string.description_onboard_0)
                fragment.requireBinding().next.text = localized.getString(R.string.next)
            }
        }
    }
}
