/*
 * Handles two kinds of emission for OnboardNativeFullFragment2, selected by item. Item 0 expects a
 * Boolean, and any other item expects a pair of an optional native ad and a visibility flag. Both
 * paths can send SetStepAction(3, true) to the fragment's view model.
 */
package onboard

import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlinx.coroutines.flow.FlowCollector
import app.ui.ViewHelper

class NativeFullCollector(private val fragment: OnboardNativeFullFragment2, private val item: Int) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (item) {
            0 -> {
                // Only a false value sends the step action; true does nothing.
                if (!(value as Boolean)) {
                    fragment.viewModel.value.onEvent(SetStepAction(3, true))
                }
            }
            else -> {
                // An emission of another type throws ClassCastException here.
                val pair = value as Pair<*, *>
                val ad = pair.first as NativeAdUtils?
                val isVisible = pair.second as Boolean
                val context = fragment.requireContext()
                // The ad area is shown only when the user is neither premium nor ad-free and the
                // flag is true. Otherwise the shimmer is hidden and the same step action as item 0
                // is sent.
                if (!AdsUtils.isPremium(context) && !AdsUtils.isRemoveAds(
                        fragment.requireContext()
                    ) && isVisible
                ) {
                    ViewHelper.setVisible(fragment.requireBinding().shimmerContainerNative)
                    if (ad != null) {
                        ad.show(
                            fragment.requireActivity(),
                            fragment.requireBinding().containerNative,
                            R.layout.layout_adsnative_google_full_screen
                        )
                    }
                } else {
                    ViewHelper.setGone(fragment.requireBinding().shimmerContainerNative)
                    fragment.viewModel.value.onEvent(SetStepAction(3, true))
                }
            }
        }
    }
}
