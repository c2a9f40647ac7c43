/*
 * Runs the splash screen: it gets ad consent where needed, loads one app-open ad, runs a progress
 * bar that doubles as a timeout, and then hands off to SplashActivity. Two state flows gate the
 * exit. splashReady turns true when the user-property setup finishes. adDismissed turns true when
 * the ad is dismissed or the progress animation ends. Each collector checks the other flow's
 * current value, so navigation happens whichever of the two arrives second. initData starts the ad
 * and login work, and loadAppOpenAd starts the timeout animation.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash.splash

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.splash.SplashCoroutine
import app.ui.bottomsheet.BaseFragment
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.core.adslib.sdk.iap.segment.handlers.UserWrapperUtil
import com.google.android.gms.ads.MobileAds
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.ump.FormError
import com.orhanobut.hawk.Hawk
import databinding.SendImageEvent
import extensions.setWindowInsetsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lifecycle.launchOnResume
import lifecycle.launchOnStart
import logging.Logs
import java.util.concurrent.atomic.AtomicBoolean

class SplashFragment : BaseFragment<SendImageEvent>() {

    /**
     * Scoped to the activity, so it is the same instance the other splash fragments share.
     */
    val viewModel: SplashViewModel by activityViewModels()

    private val consentManager by lazy { GoogleMobileAdsConsentManager.getInstance(requireContext()) }

    /**
     * Set on the first loadAppOpenAd call so that later calls, from the consent callback or the
     * direct check, return at once.
     */
    private val adRequested = AtomicBoolean(false)

    /**
     * Set true only by the initUserProperty callback in initData.
     */
    val splashReady = MutableStateFlow(false)
    val adDismissed = MutableStateFlow(false)

    /**
     * The empty callback consumes back presses, so the user cannot leave the splash with the back
     * button.
     */
    override fun setupBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun observeState() {
        launchOnStart(SplashCoroutine(this, 0))
        launchOnStart(SplashCoroutine(this, 1))
        // Navigates when setup finishes after the ad or timeout has already finished.
        launchOnStart {
            splashReady.collect { ready ->
                if (ready && adDismissed.value) {
                    (requireActivity() as SplashActivity).navigateNext(shouldShowIapFlow(this@SplashFragment))
                }
            }
        }

        // The mirror case, where the ad or timeout finishes after setup is already done.
        launchOnResume {
            adDismissed.collect { dismissed ->
                if (dismissed && splashReady.value) {
                    (requireActivity() as SplashActivity).navigateNext(shouldShowIapFlow(this@SplashFragment))
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): SendImageEvent {
        val view = inflater.inflate(R.layout.fragment_splash, null, false)
        // Id of the view that is looked up, reported when it is missing
        var missingId = R.id.app_name
        val appName = ViewBindings.findChildViewById(view, R.id.app_name) as TextView?
        if (appName != null) {
            missingId = R.id.layout_loading
            val layoutLoading = ViewBindings.findChildViewById(view, R.id.layout_loading) as LinearLayout?
            if (layoutLoading != null) {
                missingId = R.id.loading
                val loading = ViewBindings.findChildViewById(view, R.id.loading) as LinearProgressIndicator?
                if (loading != null) {
                    // Reached only when all three views exist; otherwise missingId names the first
                    // one not found, for example layout_loading when app_name exists but
                    // layout_loading does not.
                    return SendImageEvent(view as FrameLayout, appName, layoutLoading, loading)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // Outside the EU the ad loads straight away with no consent step.
        if (AdsUtils.isNetworkCountryInEU(requireContext())) {
            consentManager.gatherConsentReCheckToShow(requireActivity(),
                getString(com.core.adslib.sdk.R.string.admob_app_id),
                object : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
                    override fun consentGatheringComplete(error: FormError?) {
                        if (consentManager.canRequestAds()) {
                            loadAppOpenAd()
                        }
                    }
                })

            // Covers consent stored from an earlier session, where ads can be requested before the
            // form callback fires.
            if (consentManager.canRequestAds()) {
                loadAppOpenAd()
            }
        } else {
            loadAppOpenAd()
        }
        // The session restored before this screen opened, or else a guest login, which the splash waits for.
        (requireActivity() as SplashActivity).startLogin()
        // The callback is the only place that marks the splash ready, so navigation waits on this
        // setup.
        UserWrapperUtil.initUserProperty(requireContext(), viewLifecycleOwner.lifecycleScope) {
            splashReady.value = true
        }
    }

    override fun initViews() {
        AdsUtils.checkTimeResetIfNeed(requireContext())
        requireActivity().let {
            (it.application as BaseOpenApplication).appOpenManager?.clearDataBeforeInitSplash()
        }
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { _, insets -> insets }
    }

    var animator: ValueAnimator? = null
    fun startTimeoutAnimation() {
        // Paying or ad-free users get a fixed 5 seconds; for others, a remote timeoutSplash of 8
        // gives a duration of 8000 ms.
        val timeDelay =
            if (!AdsUtils.isPremium(requireContext()) && !AdsUtils.isRemoveAds(requireContext())) RemoteConfigManager.timeoutSplash else 5
        Logs.debug("timeDelay: ${timeDelay}s")

        val valueAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = timeDelay * 1000L
            addUpdateListener {
                binding.loading.progress = it.animatedValue as Int
            }
        }
        // Animation end counts as ad dismissal, so the splash moves on even if no ad shows.
        valueAnimator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                adDismissed.value = true
            }
        })
        valueAnimator.start()
        animator = valueAnimator
    }

    override fun onDestroyView() {
        // ValueAnimator.cancel also calls onAnimationEnd, so this sets adDismissed as well.
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Together with the pause in onStop, this stops the timeout from running out while the
        // screen is hidden.
        animator?.resume()
    }

    override fun onStop() {
        animator?.pause()
        super.onStop()
    }

    fun loadAppOpenAd() {
        if (adRequested.getAndSet(true)) return
        // This scope is not bound to the fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(requireContext())
        }
        Tracking.logEvent("load_splash_ad")

        val splashActivity = requireActivity() as SplashActivity
        // If no ad helper is available, nothing loads and only the timeout animation ends the
        // wait.
        splashActivity.appOpenAdUtilsLazy.value?.let { ad ->
            if (splashActivity.isFirstOpenSplash) {
                ad.updateAdsId(AdsUtils.getAppOpenSplashFirst(requireContext()).toList())
                // The first-open ad unit list is used once, and this flag is then stored as false.
                Hawk.put("KEY_FIRST_OPEN_SPLASH", false)
            } else {
                ad.updateAdsId(AdsUtils.getAppOpenSplashSecond(requireContext()).toList())
            }
            ad.load(splashActivity)

            ad.setOnDismissAd {
                adDismissed.value = true
            }
        }

        // Starts whether or not an ad was requested, so the splash always has an end point.
        startTimeoutAnimation()
    }

    companion object {
        /**
         * True only for users who are neither premium nor ad-free and whose remote user flow is
         * Hybrid or IAP.
         */
        fun shouldShowIapFlow(it: SplashFragment): Boolean {
            return !AdsUtils.isPremium(it.requireContext()) && !AdsUtils.isRemoveAds(it.requireContext()) &&
                (RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid || RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.IAP)
        }
    }
}
