/*
 * Shows an onboarding page with a large native ad container that is made visible during setup. It
 * gets OnboardNativeFullFragmentVM from the activity scope, so it shares one instance with other
 * fragments of the same activity. Ad state is followed by two OnboardAdsCollector2 jobs, one bound
 * to the view lifecycle and one to the fragment lifecycle, which are told apart by their last
 * argument.
 */
package onboard

import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.presentation.callbacks.LambdaDispatcher
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OnboardNativeBinding
import app.handlers.ClickDispatcher
import interop.setOnSafeClickListener
import scopes.launchOnLifecycle
import scopes.launchOnViewLifecycle
import ui.setVisible
import ui.setWindowInsetsListener

@AndroidEntryPoint
class OnboardNativeFragment2 :
    HiltFragmentBase<OnboardNativeBinding>() {
    @JvmField
    val viewModel = activityViewModels<OnboardNativeFullFragmentVM>()

    override fun setListeners() {
        binding.next.setOnSafeClickListener(ClickDispatcher( this, 14))
    }

    override fun observeState() {
        launchOnViewLifecycle(OnboardAdsCollector2(this@OnboardNativeFragment2, null, 0))
        launchOnLifecycle(OnboardAdsCollector2(this@OnboardNativeFragment2, null, 1))

    }

    override fun inflateBinding(inflater: LayoutInflater): OnboardNativeBinding {
        return OnboardNativeBinding.inflate(inflater)
    }
    override fun setupViews() {
        binding.image.setImageResource(R.drawable.img_onboard_2)
        binding.indicatorStep.setImageResource(R.drawable.indicator_3_full)
        binding.containerNativeBig.setVisible()
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener(LambdaDispatcher(this, 11))
    }
}
