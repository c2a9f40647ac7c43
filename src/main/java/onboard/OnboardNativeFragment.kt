/*
 * Shows the first onboarding page with a native ad area, built on HiltFragmentBaseA's hooks for
 * inflating the binding, setting up views, listeners and insets, and observing state. It gets
 * OnboardNativeFullFragmentVM through activityViewModels, so any fragment in the same activity
 * that does the same gets the same instance.
 */
package onboard

import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import app.ui.binding.OnboardNativeBinding
import app.presentation.callbacks.LambdaDispatcher
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import dagger.hilt.android.AndroidEntryPoint
import app.handlers.ClickDispatcher
import app.interop.ClickExtensions
import app.ui.ViewHelper
import kotlinx.coroutines.CoroutineScope
import utils.CloseUtils

@AndroidEntryPoint
class OnboardNativeFragment : HiltFragmentBaseA<OnboardNativeBinding>() {
    @JvmField
    val viewModel = activityViewModels<OnboardNativeFullFragmentVM>()

    override fun setupViews() {
        with(requireBinding()) {
            image.setImageResource(R.drawable.img_onboard_0)
            indicatorStep.setImageResource(R.drawable.indicator_1_full)
            // The big ad container starts visible before any ad state has been observed.
            ViewHelper.setVisible(containerNativeBig)
        }
    }

    override fun setListeners() {
        ClickExtensions.setClickListener(requireBinding().next, ClickDispatcher(this, 11))
    }

    override fun observeState() {
        // The collectors are compiled suspend blocks (Function2 classes).
        @Suppress("UNCHECKED_CAST")
        CloseUtils.collectStarted(this, OnboardAdsCollector(this, null, 0) as suspend CoroutineScope.() -> Unit)
        @Suppress("UNCHECKED_CAST")
        CloseUtils.collectResumed(this, OnboardAdsCollector(this, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    override fun inflateBinding(inflater: LayoutInflater) = OnboardNativeBinding.inflate(inflater)

    override fun setupWindowInsets() {
        // Each fragment passes its own index to LambdaDispatcher, 8 here and 9 in
        // OnboardPageFragment.
        ViewHelper.setWindowInsetsListener(requireBinding().root, LambdaDispatcher(this, 8))
    }
}
