/*
 * Shows a welcome-back screen where the start button and an interstitial's dismissal both finish
 * the host activity, and a native ad container is shown or hidden depending on whether that ad
 * initialised. Taps pass through eventFlow, which observeState collects while started, and the
 * back button is swallowed by an empty callback.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.resume

import android.graphics.Color
import android.view.LayoutInflater
import androidx.activity.addCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.databinding.FragmentWelcomeBackBinding
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.AdsUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import lifecycle.launchWhenStarted
import resume.ui.BaseAdFragment
import resume.ui.WelcomeResumeCallback
import viewext.applyGradientColors
import viewext.gone
import viewext.setWindowInsetsListener
import viewext.visible

@AndroidEntryPoint
class WelcomeResumeFragment : BaseAdFragment<FragmentWelcomeBackBinding>() {

    /**
     * Replay 1 keeps the last tap for a collector that starts later; with DROP_OLDEST, tryEmit
     * never fails, so a tap is never refused and only older buffered taps are dropped.
     */
    val eventFlow = MutableSharedFlow<Unit>(1, 4, BufferOverflow.DROP_OLDEST)
    private val sharedEventFlow = eventFlow.asSharedFlow()

    override fun setupListeners() {
        // The empty callback is tied to this fragment's lifecycle, so back does nothing while the
        // fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
        binding.start.setOnClickListener { eventFlow.tryEmit(Unit) }
    }

    override fun observeState() {
        launchWhenStarted {
            sharedEventFlow.collect {
                requireActivity().finish()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentWelcomeBackBinding {
        return FragmentWelcomeBackBinding.inflate(inflater)
    }

    override fun setupViews() {
        applyGradientColors(
            60f,
            binding.title,
            intArrayOf(
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FFF2F6"),
                Color.parseColor("#FF4C85"),
                Color.parseColor("#FF4C85")
            ),
        )
    }

    override fun loadData() {
        AdsUtils.countShowInterResume(requireActivity())
        if (!AdManager.initNativeResume(requireActivity(), "NativeResume")){
            binding.containerNativeBig.gone()
        }else{
            binding.containerNativeBig.visible()
        }
        AdManager.initInterResume(requireActivity())
        AdManager.interAdResumed?.load(requireActivity())
        // The dismiss listener is set after loading starts. If interAdResumed is null, both calls
        // are skipped and only the start button finishes the activity.
        AdManager.interAdResumed?.setOnDismissAd {
            requireActivity().finish()
        }
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener(WelcomeResumeCallback(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // isClickAd is shared ad state; clearing it makes the hide-and-restyle run once per ad
        // click, on the first resume after it.
        if (AdManager.isClickAd){
            AdManager.isClickAd = false
            binding.containerNativeBig.gone()
            binding.start.setBackgroundResource(R.drawable.bg_btn_gardien_radius_12)
        }
    }
}
