/*
 * Runs a five-page onboarding pager that reports page changes to a view model and finishes by
 * handing over to the main screen. Each page selection sends the step and, 200 ms later, a
 * show-ads flag. The collectors in observeState load the onboarding interstitial and reset the
 * flag. A one-slot channel carries the finish signal, and its collector calls navigateToMain. The
 * host activity must be a SplashActivity, or the casts throw.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.AdManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.OnboardNativeFullBinding
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import lifecycle.launchWhenStarted
import app.presentation.callbacks.LambdaDispatcher
import onboard.NativeFullEventCollector
import onboard.NativeFullFactoryLambda
import onboard.NativeFullViewModelLambda
import onboard.SetShowAdsAction
import onboard.SetStepAction
import onboard.OnboardChildFragment
import onboard.OnboardFragmentBase
import onboard.OnboardNativeFragment
import onboard.OnboardNativeFragment2
import onboard.OnboardNativeFullFragment2
import onboard.OnboardPageFragment
import app.discover.pager.DiscoverPagerAdapter

@AndroidEntryPoint
class OnboardNativeFullFragment : OnboardFragmentBase<OnboardNativeFullBinding>() {

    private val viewModel: OnboardNativeFullFragmentVM by createViewModelLazy(OnboardNativeFullFragmentVM::class, { NativeFullViewModelLambda(this, 0)() as ViewModelStore }, { NativeFullViewModelLambda(this, 1)() as CreationExtras }, { NativeFullFactoryLambda(this)() as ViewModelProvider.Factory })

    private lateinit var adapter: DiscoverPagerAdapter
    /**
     * Holds at most one pending value and drops the older one on overflow, so trySend never fails
     * because the buffer is full; each value received causes one navigateToMain call in
     * observeState.
     */
    val stepChannel = Channel<Boolean>(
        1,
        BufferOverflow.DROP_OLDEST
    )
    /**
     * receiveAsFlow gives each value to a single collector once, so a consumed finish signal is
     * not replayed when collection restarts.
     */
    private val stepFlow = stepChannel.receiveAsFlow()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(inflater: LayoutInflater): OnboardNativeFullBinding {
        // Inflates without a parent; findChildViewById returns null for a missing id, which
        // becomes a NullPointerException naming the resource.
        val view = inflater.inflate(R.layout.fragment_onboard_native_full, null, false)
        val vp = ViewBindings.findChildViewById<ViewPager2>(view, R.id.vp)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.vp)
            )
        return OnboardNativeFullBinding(view as FrameLayout, vp)
    }

    override fun setupViews() {
        val fragments = listOf(
            OnboardNativeFragment(),
            OnboardPageFragment(),
            OnboardNativeFullFragment2(),
            OnboardNativeFragment2(),
            OnboardChildFragment()
        )
        adapter = DiscoverPagerAdapter(childFragmentManager, lifecycle).apply {
            this.fragments.clear()
            this.fragments.addAll(fragments)
            notifyDataSetChanged()
        }
        binding.vp.run {
            adapter = this@OnboardNativeFullFragment.adapter
            // A limit equal to the page count (5) keeps every page alive once built, and disabling
            // user input means only code moves the pager.
            offscreenPageLimit = fragments.size
            isUserInputEnabled = false
        }
    }

    override fun setListeners() {
        // Back (and the last page's Done) moves on one page, and past the last page to main, so back
        // cannot leave onboarding.
        requireActivity().onBackPressedDispatcher.addCallback(this) { LambdaDispatcher(this@OnboardNativeFullFragment, 13)(this) }

        binding.vp.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The view model pairs the step with true whatever is passed as the second
                // argument.
                viewModel.onEvent(SetStepAction(position, true))

                // Raises the show-ads flag 200 ms after each selection; the isShowAds collector
                // then loads an interstitial and lowers the flag.
                mainHandler.postDelayed({
                    viewModel.onEvent(
                        SetShowAdsAction(true)
                    )
                }, 200)
            }
        })
    }

    override fun loadData() {
        AdManager.initInterOnboard(requireActivity())
        AdManager.interAdOnboard?.load(requireActivity())
    }

    override fun observeState() {
        launchWhenStarted {
            // coroutineScope runs the three collectors side by side; the StateFlow collections
            // never complete on their own, so they last until the enclosing scope is cancelled.
            coroutineScope {
                launch {
                    // The flag is set back to false after each load because a StateFlow skips a
                    // value equal to its current one, so a second true would otherwise never
                    // arrive.
                    viewModel.isShowAds.collect {
                        if (it) {
                            AdManager.interAdOnboard?.load(
                                requireActivity()
                            )
                            viewModel.onEvent(
                                SetShowAdsAction(false)
                            )
                        }
                    }
                }
                // The pages' Next sets the step, which the pager shows.
                launch { viewModel.step.collect(NativeFullEventCollector(this@OnboardNativeFullFragment, 0)) }
                launch {
                    stepFlow.collect {
                        (requireActivity() as SplashActivity).navigateToMain(null)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops pending show-ads posts so none fires after the view is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (AdManager.isClickAdsNextScreen) {
            val currentPos = binding.vp.currentItem
            // 4 is the index of the last onboarding page
            if (currentPos == 4) {
                // With the one-slot drop-oldest channel this send cannot fail for lack of room;
                // for example, currentItem 3 becomes 4, while currentItem 4 sends true and the
                // collector opens main.
                stepChannel.trySend(true)
            } else {
                binding.vp.currentItem = currentPos + 1
            }
        }
    }
}
