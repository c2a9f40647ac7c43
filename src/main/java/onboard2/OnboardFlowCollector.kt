/*
 * Reacts to flow values for the onboarding fragment, with the constructor index i picking the
 * behaviour. Index 0 treats each value as a language change and relabels the next button through a
 * locale-wrapped context, so the text follows the app language. Any other index expects a pair of
 * an ad helper and a loading flag, then either shows a native ad or hides both shimmer
 * placeholders. Both paths read the fragment's binding, so they need a live view.
 */
package onboard2

import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal.OnboardFragment
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import com.ralvitec.virtualcharacter.app.R
import app.helpers.LanguageManager
import kotlinx.coroutines.flow.FlowCollector
import app.ui.ViewHelper

class OnboardFlowCollector(val f: OnboardFragment, val i: Int) :
    FlowCollector<@kotlin.jvm.JvmSuppressWildcards Any?> {
    override suspend fun emit(value: Any?) {
        when(i) {
            0 -> {
                val item = value as Language?
                val lang = LanguageManager.currentLanguage
                val context1 = f.requireContext()
                val contextWrapper = LanguageManager.attachLocale(context1)
                // Page 2 is the last of the three onboarding pages, so its button reads done;
                // every other page reads next.
                if (f.binding.vp.currentItem == 2) {
                    f.binding.next.text = contextWrapper.getString(R.string.done)
                } else {
                    f.binding.next.text = contextWrapper.getString(R.string.next)
                }
            }
            else -> {
                val pair = value as Pair<*, *>
                val nativeAdUtils = pair.first as NativeAdUtils?
                val isLoading = pair.second as Boolean
                // The ad is shown only when the user is neither premium nor ad-free and the pair's
                // second element is true; in every other case both placeholders are hidden.
                if (!AdsUtils.isPremium(f.requireContext()) && !AdsUtils.isRemoveAds(f.requireContext()) && isLoading) {
                    val onboard = f.binding
                    ViewHelper.setVisible(onboard.shimmerContainerNativeBig)
                    ViewHelper.setVisible(onboard.shimmerContainerNativeSmall)
                    nativeAdUtils?.show(
                        f.requireActivity(),
                        if ((f.requireActivity() as SplashActivity).splashDuration == 2) {
                            onboard.containerNativeSmall
                        } else {
                            onboard.containerNativeBig
                        },
                        if ((f.requireActivity() as SplashActivity).splashDuration == 2) {
                            R.layout.layout_native_ad_onboard_2
                        } else {
                            R.layout.layout_native_ad_language_1
                        }
                    )
                } else {
                    val onboard = f.binding
                    ViewHelper.setGone(onboard.shimmerContainerNativeBig)
                    ViewHelper.setGone(onboard.shimmerContainerNativeSmall)
                }
            }
        }
    }

}
