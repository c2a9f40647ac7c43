/*
 * Loads and shows an AdMob interstitial for one placement, trying a list of ad unit ids in turn
 * until one loads. load checks premium or remove-ads status, network, EU consent and the current
 * state, then hands the id list to loadAdWithId. show presents the ad only when it has loaded and
 * no other full-screen ad is up. The shared content callback moves the state to SHOWING and then
 * back to NONE, logs click and completion events, and can start a new load. lastActivity is set by
 * both load and show, and the callback uses it for toasts, screen names and reloads.
 */
package com.core.adslib.sdk.ads.admob

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BasePopupFullScreenAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.ads.tracking.revenue.AllAdsRevenueTracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.NetworkUtil
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * tag is used both as the log tag and as the placement value in tracking events. When reload is
 * true, a new load starts after dismissal, after a show error, and after a show call that finds
 * nothing ready.
 */
class InterstitialAdUtils(
    val tag: String,
    idAds: List<String>,
    private val reload: Boolean
) : BasePopupFullScreenAd<InterstitialAd?>(
) {
    init {
        // load passes this list to loadAdWithId, so its order is the fallback order.
        currentIdAds = idAds
    }

    /**
     * This is kept after dismissal because the callback needs an activity to reload with.
     */
    private var lastActivity: Activity? = null

    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            // Set when the ad appears and read on dismissal for ad_duration. For example, shown at
            // 1000 ms and dismissed at 6000 ms gives 5000.
            private var timeStart: Long = 0
            override fun onAdClicked() {
                super.onAdClicked()
                AdManager.isClickAd = true
                ads?.let { ad ->
                    ad.responseInfo.loadedAdapterResponseInfo.let {
                        Tracking.log(
                            "ad_click", bundleOf(
                                Pair("ad_format", "INTERSTITIAL"),
                                Pair("ad_platform", "ADMOB"),
                                Pair("ad_network", it?.adSourceName),
                                Pair("ad_unit_id", ad.adUnitId),
                                Pair("placement", tag),
                                Pair("screen_name", lastActivity?.getTopFragmentName())
                            )
                        )
                    }
                }
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                Log.d(tag, "DISMISSED")
                ads?.let { ad ->
                    ad.responseInfo.loadedAdapterResponseInfo.let {
                        Tracking.log(
                            "ad_complete", bundleOf(
                                Pair("ad_format", "INTERSTITIAL"),
                                Pair("ad_platform", "ADMOB"),
                                Pair("ad_network", it?.adSourceName),
                                Pair("ad_duration", (System.currentTimeMillis() - timeStart)),
                                Pair("ad_unit_id", ad.adUnitId),
                                Pair("placement", tag),
                                Pair("screen_name", lastActivity?.getTopFragmentName())
                            )
                        )
                    }
                }

                // The state must be reset before load is called below, because load returns early
                // while the state is LOADING, LOADED or SHOWING.
                _state.value = Ads.State.NONE
                // Clearing this lets the next show call present an ad again.
                fullScreenAdShowing = null
                lastTimeShowAds = System.currentTimeMillis()
                onDismissAd?.invoke(true)
                lastActivity?.let {
                    if (reload) {
                        load(it)
                    }
                }
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.d(this@InterstitialAdUtils.tag, "SHOW_ERROR " + adError.message)
                // load does not reject SHOW_ERROR, so the reload below can proceed.
                _state.value = Ads.State.SHOW_ERROR
                onDismissAd?.invoke(false)
                lastActivity?.let {
                    if (reload) {
                        load(it)
                    }
                }
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Log.d(tag, "SHOWING")
                timeStart = System.currentTimeMillis()
                if (AdsUtils.isToast) {
                    if (lastActivity != null) {
                        Toast.makeText(lastActivity, tag + ": Showed", Toast.LENGTH_SHORT).show()
                    }
                }
                // While SHOWING, load ignores new requests.
                _state.value = Ads.State.SHOWING(System.currentTimeMillis())
                fullScreenAdShowing = this@InterstitialAdUtils
                lastTimeShowAds = System.currentTimeMillis()
            }
        }

    // Tries the ad unit ids in order, falling back to the next one when loading fails
    private fun loadAdWithId(activity: Activity, idAds: List<String>) {
        // An empty list or an empty id ends the fallback chain with LOAD_ERROR. For example, with
        // ids [A, B], if A fails the list becomes [B]; if B also fails it becomes [], and the
        // state is set to LOAD_ERROR.
        val adId = idAds.firstOrNull()
        if (adId.isNullOrEmpty()) {
            _state.value = Ads.State.LOAD_ERROR
            return
        }
        lastActivity = activity
        // The previous ad is dropped, so show cannot present a stale ad while this request is
        // pending.
        ads = null
        _state.value = Ads.State.LOADING
        Log.d(tag, "LOADING " + adId)
        if (AdsUtils.isToast) {
            Toast.makeText(activity, tag + ": Loading " + adId, Toast.LENGTH_SHORT).show()
        }
        Tracking.log(
            "ad_request", bundleOf(
                Pair("ad_format", "INTERSTITIAL"),
                Pair("ad_platform", "ADMOB"),
                Pair("ad_unit_id", adId),
                Pair("placement", tag),
            )
        )
        InterstitialAd.load(activity, adId, AdsUtils.getDefaultAdRequest(activity),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    Log.d(tag, "LOADED " + adId)
                    if (AdsUtils.isToast) {
                        Toast.makeText(activity, tag + ": Loaded " + adId, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // The ad is stored before the state becomes LOADED, because show requires
                    // both.
                    ads = ad

                    _state.value = Ads.State.LOADED(System.currentTimeMillis())
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d(tag, "LOAD_ERROR $adId ${loadAdError.message}")
                    if (AdsUtils.isToast) {
                        Toast.makeText(
                            activity, tag + ": Load Failed " + adId, Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Retries with the remaining ids. The state stays LOADING through each
                    // attempt, so load keeps rejecting duplicate requests.
                    loadAdWithId(activity, idAds.drop(1))
                }
            })
    }

    override fun load(activity: Activity) {
        // Paid or ad-free users never trigger a request.
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity)) return
        if (!NetworkUtil.isNetworkConnect(activity)) return
        // In the EU, nothing is requested until the consent manager allows it.
        if (AdsUtils.isNetworkCountryInEU(activity) && !GoogleMobileAdsConsentManager.getInstance(
                activity
            ).canRequestAds()
        ) return
        // This stops overlapping requests. Only NONE, LOAD_ERROR and SHOW_ERROR let a new load
        // start.
        if ((_state.value == Ads.State.LOADING || _state.value is Ads.State.LOADED || _state.value is Ads.State.SHOWING)) return
        loadAdWithId(activity, currentIdAds)
    }

    override fun show(activity: Activity) {
        if (AdsUtils.isPremium(activity) || AdsUtils.isRemoveAds(activity)) {
            // The caller is told that no ad was shown, so its flow can continue.
            onDismissAd?.invoke(false)
            return
        }
        lastActivity = activity
        // The fullScreenAdShowing check stops this ad from opening over another full-screen ad
        // that is already showing.
        if (_state.value is Ads.State.LOADED && ads != null && fullScreenAdShowing == null) {
            // The mutable property is copied to a local so the null check holds for the calls that
            // follow.
            val ad = ads
            if (ad != null) {
                // The callback and paid listener are attached at show time, each time the ad is
                // shown.
                ad.fullScreenContentCallback = fullScreenContentCallback
                ad.setOnPaidEventListener { adValue ->
                    Log.d(tag, "REVENUE ${ad.adUnitId}")
                    AllAdsRevenueTracking.setRevenueAdmobEvent(
                        activity,
                        ad.responseInfo.loadedAdapterResponseInfo,
                        adValue,
                        "INTERSTITIAL",
                        ad.adUnitId,
                        tag
                    )
                }
                ad.show(activity)
            }
        } else {
            // Nothing was ready, so the caller gets false immediately. If reload is set, load is
            // called, and its own guards decide whether a request is made.
            onDismissAd?.invoke(false)
            if (reload) {
                load(activity)
            }
        }
    }
}
