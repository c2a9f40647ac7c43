/*
 * Runs a three-page onboarding pager with a Next button and three ad containers, and picks the
 * visible container from the host SplashActivity's splashDuration. Each page is an
 * OnboardPageFragment told its index through the KEY_POS argument. Page changes go to
 * OnboardPageChangeListener, which is given the binding and this fragment, while onPageChanged
 * loads the native ad for a position. The host must be a SplashActivity, or the casts throw.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import clickutils.setSafeClickListener
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.AdManager
import com.facebook.shimmer.ShimmerFrameLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.OnboardBinding
import lifecycle.launchWhenStarted
import onboardnormal.OnboardBaseFragment
import onboard2.OnboardPageChangeListener
import onboard2.OnboardPageFragment
import app.discover.pager.DiscoverPagerAdapter
import app.handlers.ClickDispatcher
import app.ui.gone
import app.ui.setWindowInsetsListener
import app.ui.visible

@Suppress("DEPRECATION")
@AndroidEntryPoint
class OnboardFragment : OnboardBaseFragment<OnboardBinding>() {

    private lateinit var adapter: DiscoverPagerAdapter

    init {
        System.currentTimeMillis()
    }

    override fun inflateBinding(inflater: LayoutInflater): OnboardBinding {
        val view = inflater.inflate(R.layout.fragment_onboard, null, false)

        // Returns Nothing, so each elvis below yields a non-null view or throws a
        // NullPointerException naming the missing resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adAppIcon = ViewBindings.findChildViewById<View>(view, R.id.ad_app_icon)
            ?: missingView(R.id.ad_app_icon)
        // The constraint layout is only checked for presence; the binding does not keep it.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout)
            ?: missingView(R.id.constraintLayout)
        val containerBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container_banner)
            ?: missingView(R.id.container_banner)
        val containerNativeBig = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container_native_big)
            ?: missingView(R.id.container_native_big)
        val containerNativeSmall = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container_native_small)
            ?: missingView(R.id.container_native_small)
        val indicatorStep = ViewBindings.findChildViewById<ImageView>(view, R.id.indicator_step)
            ?: missingView(R.id.indicator_step)
        val next = ViewBindings.findChildViewById<TextView>(view, R.id.next)
            ?: missingView(R.id.next)
        val shimmerContainerNativeBig =
            ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer_container_native_big)
                ?: missingView(R.id.shimmer_container_native_big)
        val shimmerContainerNativeSmall =
            ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer_container_native_small)
                ?: missingView(R.id.shimmer_container_native_small)
        val vp = ViewBindings.findChildViewById<ViewPager2>(view, R.id.vp)
            ?: missingView(R.id.vp)

        // Arguments are positional in the binding's constructor order, so swapping two of the same
        // type, such as the three FrameLayouts, would still compile but wire the wrong views.
        return OnboardBinding(
            view as ConstraintLayout,
            adAppIcon,
            containerBanner,
            containerNativeBig,
            containerNativeSmall,
            indicatorStep,
            next,
            shimmerContainerNativeBig,
            shimmerContainerNativeSmall,
            vp
        )
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { }
    }

    override fun setupViews() {
        System.currentTimeMillis()
        val fragments = listOf(
            OnboardPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_POS", 0)
                }
            },
            OnboardPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_POS", 1)
                }
            },
            OnboardPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_POS", 2)
                }
            },
        )
        adapter = DiscoverPagerAdapter(childFragmentManager, lifecycle).apply {
            // Clearing first keeps exactly these three pages if setupViews runs again.
            this.fragments.clear()
            this.fragments.addAll(fragments)
            notifyDataSetChanged()
        }
        binding.vp.run {
            adapter = this@OnboardFragment.adapter
            // A limit of 3 keeps all three pages alive once built; swiping is not disabled here.
            offscreenPageLimit = fragments.size
        }
    }

    override fun setListeners() {
        // An enabled callback with an empty body consumes back presses while this fragment is at
        // least started, so back does nothing on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {}

        binding.vp.registerOnPageChangeCallback(OnboardPageChangeListener(binding, this))

        binding.next.setSafeClickListener {
            // Next moves on one page; on the last one the activity opens the next screen.
            ClickDispatcher(this, 17).onClick(it)

        }
    }

    override fun loadData() {
        val activity = requireActivity() as SplashActivity
        val splashDuration = activity.splashDuration
        // Chooses which ad container the onboarding screen shows
        when (splashDuration) {
            // Each branch sets all three containers. 0 hides all of them. 1 hides the natives and
            // shows the banner only if initBannerOnboard returned non-null. 2 shows the small
            // native. 8 shows the big native and starts initNativeOnboard1. Any other value, such
            // as 3, shows the big native without loading anything here.
            0 -> {
                binding.containerNativeBig.gone()
                binding.containerNativeSmall.gone()
                binding.containerBanner.gone()
            }

            1 -> {
                binding.containerNativeBig.gone()
                binding.containerNativeSmall.gone()
                val bannerAd = AdManager.initBannerOnboard(
                    requireActivity(),
                    binding.containerBanner
                )
                // A null return keeps the banner container hidden, so splashDuration 1 with no
                // banner shows no ad area at all.
                if (bannerAd != null) {
                    binding.containerBanner.visible()
                } else {
                    binding.containerBanner.gone()
                }
            }

            2 -> {
                binding.containerBanner.gone()
                binding.containerNativeBig.gone()
                binding.containerNativeSmall.visible()
            }

            8 -> {
                binding.containerBanner.gone()
                binding.containerNativeBig.visible()
                binding.containerNativeSmall.gone()
                AdManager.initNativeOnboard1(
                    requireActivity(),
                    "NativeOnboard1",
                    false,
                    activity.isFirstOpenOnboard
                )
            }

            else -> {
                binding.containerBanner.gone()
                binding.containerNativeBig.visible()
                binding.containerNativeSmall.gone()
            }
        }
    }

    override fun observeState() {
        launchWhenStarted { }
    }

    override fun onResume() {
        super.onResume()
        // The flag is read on every resume, so coming back while it is set leaves onboarding from
        // whichever page is showing, not only the last one.
        if (AdManager.isClickAdsNextScreen) {
            val activity = requireActivity() as SplashActivity
            activity.navigateToMain(null)
        }
    }

    /** The page's native ad, once the indicator and the Next label follow the page. */
    fun onPageChanged(position: Int) {
        initNativeOnboardAd(position)
    }
}
