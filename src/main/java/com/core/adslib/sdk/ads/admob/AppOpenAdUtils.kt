/*
 * Loads and shows one AdMob app-open ad slot, trying a list of ad unit ids in order and reporting
 * progress through the inherited _state flow and the onDismissAd callback. load checks premium
 * status, network, consent and the current state before it calls loadAdWithId, which moves to the
 * next id after each failure. show displays the cached ad only when it is loaded and fresh, no
 * other full-screen ad is up, and the resume interval has passed. The content callback then
 * updates the shared BaseFullScreenAd fields and countAppOpenShowed. When reload is set, it also
 * starts the next load after a dismissal or a show error.
 */
package com.core.adslib.sdk.ads.admob

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BaseFullScreenAd
import com.core.adslib.sdk.ads.base.BasePopupFullScreenAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.ads.tracking.revenue.AllAdsRevenueTracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.NetworkUtil
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import util.LogUtils
import java.util.Date

class AppOpenAdUtils(
    val tag: String,
    idAds: List<String>,
    private val reload: Boolean
) : BasePopupFullScreenAd<AppOpenAd>() {
    /**
     * Activity from the latest load or show. The content callback uses it for toasts, for the
     * screen name in tracking, and for reloading.
     */
    private var lastActivity: Activity? = null

    /**
     * Wall-clock time of the last successful load, checked against the freshness window in
     * wasLoadTimeLessThanNMinutesAgo.
     */
    @Suppress("PrivatePropertyName")
    private var loadTime: Long = 0

    init {
        currentIdAds = idAds
    }

    companion object {
        /**
         * Shared by every instance. It counts shows since the last reset, and while it is 0 the
         * resume interval check is skipped.
         */
        var countAppOpenShowed = 0
    }

    /**
     * An ad counts as cached only in LOADED state. After a show the state moves to SHOWING and
     * then NONE, so an ad that has been shown is not reused.
     */
    private fun isAdCacheAvailable(activity: Activity): Boolean {
        return ads != null && _state.value is Ads.State.LOADED && wasLoadTimeLessThanNMinutesAgo(
            AdsUtils.getTimeDelayAppOpenAds(activity)
        )
    }

    private fun checkTimeShowAppOpenAvailable(activity: Activity): Boolean {
        if (countAppOpenShowed <= 0) {
            return true
        }

        val timeDelay = AdsUtils.getTimeDelayAppOpenResume(activity)
        // The delay is in seconds: with 30, a show is allowed 30,000 ms after the last full-screen
        // ad recorded in BaseFullScreenAd.lastTimeShowAds.
        return System.currentTimeMillis() - BaseFullScreenAd.lastTimeShowAds >= timeDelay * 1000
    }

    private fun loadAdWithId(activity: Activity, idAds: List<String>) {
        // Ids are tried front to back. For [a, b], a failure on a retries with [b], a failure on b
        // retries with [], and the empty list ends in LOAD_ERROR.
        val id = idAds.firstOrNull()
        if (id.isNullOrEmpty()) {
            _state.tryEmit(Ads.State.LOAD_ERROR)
            return
        }

        lastActivity = activity

        // The old ad is dropped and LOADING is emitted before the request, so load() will not
        // start a second request in the meantime.
        ads = null
        _state.tryEmit(Ads.State.LOADING)
        LogUtils.logDebug("LOADING ", id, tag)
        if (AdsUtils.isToast) {
            Toast.makeText(activity, "$tag: Loading $id", Toast.LENGTH_SHORT).show()
        }

        Tracking.log(
            "ad_request",
            bundleOf(
                Pair("ad_format", "APP_OPEN"),
                Pair("ad_platform", "ADMOB"),
                Pair("ad_unit_id", id),
                Pair("placement", tag)
            )
        )
        val request: AdRequest = AdsUtils.getDefaultAdRequest(activity)
        AppOpenAd.load(activity, id, request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                LogUtils.logDebug("LOADED ", id, tag)
                if (AdsUtils.isToast) {
                    Toast.makeText(activity, "$tag: Loaded $id", Toast.LENGTH_SHORT).show()
                }
                // ads and loadTime are set before LOADED is emitted, so a collector reacting to
                // LOADED finds the cache available.
                ads = ad
                loadTime = Date().time
                _state.tryEmit(Ads.State.LOADED(System.currentTimeMillis()))
                AdsUtils.setUserConsent(activity, true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Log.d(tag, "LOAD_ERROR: $id - ${loadAdError.message}")
                if (AdsUtils.isToast) {
                    Toast.makeText(activity, "$tag: Load Failed $id", Toast.LENGTH_SHORT).show()
                }
                // No state is emitted here, so the state stays LOADING through the fallback until
                // an id succeeds or the list runs out.
                loadAdWithId(activity, idAds.drop(1))
            }
        })
    }

    /**
     * Example: numMins 240 allows 14,400,000 ms since loadTime.
     */
    private fun wasLoadTimeLessThanNMinutesAgo(numMins: Int): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerMinute = 60 * 1000
        return dateDifference < numMilliSecondsPerMinute * numMins
    }

    /**
     * Starts a request only when ads are allowed, the network is up, consent permits it for EU
     * users, no request or show is in progress, and no fresh ad is cached. Otherwise it does
     * nothing and no callback is invoked.
     */
    override fun load(activity: Activity) {
        if (!AdsUtils.isPremium(activity) && !AdsUtils.isRemoveAds(activity) && NetworkUtil.isNetworkConnect(activity) && (!(AdsUtils.isNetworkCountryInEU(activity)) || GoogleMobileAdsConsentManager.getInstance(
                activity
            ).canRequestAds()) && _state.value != Ads.State.LOADING && _state.value !is Ads.State.SHOWING && !isAdCacheAvailable(
                activity
            )
        ) {
            val id = currentIdAds
            loadAdWithId(activity, id)
        }
    }

    /**
     * Each path that does not show the ad invokes onDismissAd(false) directly. A real show reports
     * through the content callback instead.
     */
    override fun show(activity: Activity) {
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity)) {
            onDismissAd?.invoke(false)
            return
        }

        lastActivity = activity
        if (isAdCacheAvailable(activity) && BaseFullScreenAd.fullScreenAdShowing == null && checkTimeShowAppOpenAvailable(
                activity
            )
        ) {
            ads?.let {
                // Callbacks are attached right before each show, so revenue and click events are
                // reported with this tag and activity.
                it.fullScreenContentCallback = fullScreenContentCallback
                it.onPaidEventListener = OnPaidEventListener { adValue ->
                    Log.d(tag, "REVENUE ${it.adUnitId}")
                    AllAdsRevenueTracking.setRevenueAdmobEvent(
                        activity,
                        it.responseInfo.loadedAdapterResponseInfo,
                        adValue,
                        "APP_OPEN",
                        it.adUnitId,
                        tag
                    )
                }
                it.show(activity)
            }
        } else {
            onDismissAd?.invoke(false)
            // A refused show still starts a fresh load when reload is set, for example after the
            // cached ad became stale.
            if (reload) {
                load(activity)
            }
        }
    }

    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            // Set when the ad appears and used to compute ad_duration at dismissal.
            private var timeStart = 0L
            override fun onAdClicked() {
                super.onAdClicked()
                AdManager.isClickAd = true
                // Called when a click is recorded for an ad.
                ads?.let {
                    Tracking.log(
                        "ad_click",
                        bundleOf(
                            Pair("ad_format", "APP_OPEN"),
                            Pair("ad_platform", "ADMOB"),
                            Pair("ad_network", it.responseInfo.loadedAdapterResponseInfo?.adSourceName),
                            Pair("ad_unit_id", it.adUnitId),
                            Pair("placement", tag),
                            Pair("screen_name", lastActivity?.getTopFragmentName())
                        )
                    )
                }
            }

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                super.onAdDismissedFullScreenContent()
                Log.d(tag, "DISMISSED")
                ads?.let {
                    Tracking.log(
                        "ad_complete",
                        bundleOf(
                            Pair("ad_format", "APP_OPEN"),
                            Pair("ad_platform", "ADMOB"),
                            Pair("ad_network", it.responseInfo.loadedAdapterResponseInfo?.adSourceName),
                            Pair("ad_duration", System.currentTimeMillis() - timeStart),
                            Pair("ad_unit_id", it.adUnitId),
                            Pair("placement", tag),
                            Pair("screen_name", lastActivity?.getTopFragmentName())
                        )
                    )
                }
                // Clears the shared showing slot and restarts the interval clock. AppOpenManager
                // then records activities again, and the next app-open show waits for the resume
                // delay.
                _state.tryEmit(Ads.State.NONE)
                BaseFullScreenAd.fullScreenAdShowing = null
                BaseFullScreenAd.lastTimeShowAds = System.currentTimeMillis()
                onDismissAd?.invoke(true)

                // The reload uses the last activity; load() itself ignores the request while the
                // state is LOADING or SHOWING.
                lastActivity?.run {
                    if (reload) {
                        load(this)
                    }
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError)
                LogUtils.logDebug("SHOW_ERROR: ", adError.message, tag)
                // fullScreenAdShowing and lastTimeShowAds are left unchanged on this path.
                _state.tryEmit(Ads.State.SHOW_ERROR)
                onDismissAd?.invoke(false)

                lastActivity?.run {
                    if (reload) {
                        load(this)
                    }
                }
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                super.onAdShowedFullScreenContent()
                Log.d(tag, "SHOWING")
                timeStart = System.currentTimeMillis()
                if (AdsUtils.isToast) {
                    lastActivity?.let {
                        Toast.makeText(it, tag + ": Showed", Toast.LENGTH_SHORT).show()
                    }
                }
                _state.tryEmit(Ads.State.SHOWING(System.currentTimeMillis()))
                // Marking this instance as the showing ad blocks further app-open shows and stops
                // AppOpenManager from updating currentActivity until dismissal. The counter
                // increment turns on the interval check for later shows.
                BaseFullScreenAd.fullScreenAdShowing = this@AppOpenAdUtils
                BaseFullScreenAd.lastTimeShowAds = System.currentTimeMillis()
                countAppOpenShowed++
            }
        }
}
