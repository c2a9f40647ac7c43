/*
 * Reacts to values from LanguageFirstFragment's flows, and the type fixed at construction decides
 * how each value is handled. Type 0 refreshes the language label, type 1 gives language items
 * their click handlers before handing them to the adapter, and any other type shows or hides the
 * native ad container. Every path calls requireContext or requireActivity on the fragment, so
 * values are expected only while it is attached.
 */
package app.handlers

import app.helpers.LanguageManager
import app.ui.ViewHelper
import app.ui.binding.SplashLanguage1FragmentBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlinx.coroutines.flow.FlowCollector

// Collects LanguageFirstFragment's flows; [type] picks the one handled:
// 0 = current language, 1 = language items, else = native ad state.
class LanguageFlowCollector(
    val fragment: LanguageFirstFragment,
    val type: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val fragment = fragment
        when (type) {
            0 -> {
                // The emitted value is ignored. The label is reloaded through the context returned
                // by LanguageManager.attachLocale, so the string resolves with that context's
                // configuration.
                val ctx = LanguageManager.attachLocale(fragment.requireContext())
                (fragment.requireBinding() as SplashLanguage1FragmentBinding).lblLanguage.text =
                    ctx.getString(R.string.lbl_language)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as List<LanguageBindableItem>
                fragment.adapter.update(items.map {
                    // Each item is given a ConfigContinuation bound to the fragment and to the
                    // item itself before the list reaches the adapter, so clicks arrive already
                    // wired.
                    it.onItemClick = ConfigContinuation(0, fragment, it)
                    it
                })
            }

            else -> {
                val (nativeAdUtils, canShow) = value as Pair<NativeAdUtils?, Boolean>
                val isPremium = AdsUtils.isPremium(fragment.requireContext())
                // The container is hidden if any one of these holds: premium status, a false show
                // flag, or an ad not yet loaded. For example, a non-premium user with canShow true
                // still sees nothing until nativeAdLoaded is set.
                if (isPremium || !canShow || !fragment.nativeAdLoaded) {
                    ViewHelper.setGone(
                        (fragment.requireBinding() as SplashLanguage1FragmentBinding).containerNative
                    )
                } else {
                    ViewHelper.setVisible(
                        (fragment.requireBinding() as SplashLanguage1FragmentBinding).containerNative
                    )
                    // If the pair carried no NativeAdUtils, the container is made visible but
                    // nothing is shown into it.
                    nativeAdUtils?.show(
                        fragment.requireActivity(),
                        (fragment.requireBinding() as SplashLanguage1FragmentBinding).containerNative,
                        R.layout.layout_native_ad_language_1
                    )
                }
            }
        }
    }
}
