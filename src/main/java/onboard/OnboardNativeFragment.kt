package onboard

import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import app.ui.binding.OnboardNativeBinding
import callbacks.ApplyInsetsCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import dagger.hilt.android.AndroidEntryPoint
import handlers.ClickDispatcher
import app.interop.ClickExtensions
import app.ui.ViewHelper
import utils.CloseUtils

@AndroidEntryPoint
class OnboardNativeFragment : BaseOnboardNativeFragment<OnboardNativeBinding>() {
    /**
     * Activity-scoped, so OnboardPageFragment in the same activity gets the same instance.
     */
    val viewModel: OnboardNativeFullFragmentVM by activityViewModels()

    override fun bindImages() {
        with(requireBinding()) {
            imageView.setImageResource(R.drawable.img_onboard_0)
            stepIndicator.setImageResource(R.drawable.indicator_1_full)
            // The native container starts visible, before any ad or visibility state has been
            // collected.
            ViewHelper.setVisible(nativeContainer)
        }
    }

    override fun bindNextButton() {
        ClickExtensions.setClickListener(requireBinding().nextButton, ClickDispatcher(this, 11))
    }

    override fun observeEvents() {
        CloseUtils.collectStarted(this, OnboardObserveJob(this, null, 0))
        CloseUtils.collectResumed(this, OnboardObserveJob(this, null, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater) = OnboardNativeBinding.inflate(inflater)

    override fun setupInsets() {
        // Each fragment passes its own index to ApplyInsetsCallback, 8 here and 9 in
        // OnboardPageFragment.
        ViewHelper.setWindowInsetsListener(requireBinding().root, ApplyInsetsCallback(this, 8))
    }
}
