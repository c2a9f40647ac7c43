/*
 * Loads and shows an AdMob rewarded ad for one placement, trying a list of ad unit ids in order
 * until one loads. load checks consent and the current state, then loadAdWithId requests the first
 * id and, on failure, calls itself again with the remaining ids, moving the state through LOADING
 * to LOADED or LOAD_ERROR. showAndReward shows only a loaded ad while fullScreenAdShowing is null,
 * attaching the shared content callback and a revenue listener. That callback tracks showing,
 * clicks and dismissal, reports the outcome through onDismissAd, and starts a new load when reload
 * is set.
 */
package com.core.adslib.sdk.ads.admob

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BaseRewardFullScreenAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.ads.tracking.revenue.AllAdsRevenueTracking
import com.core.adslib.sdk.common.ump.GoogleMobileAdsConsentManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * idAds becomes currentIdAds, and load always passes that full list, so each fresh load retries
 * the ids from the first one; reload decides whether a failed show or a dismissal starts a new
 * load.
 */
class RewardAdUtils(private val tag: String, idAds:List<String>, private val reload: Boolean): BaseRewardFullScreenAd<RewardedAd>() {
    init {
        currentIdAds = idAds
    }

    /**
     * Kept so the content callback, which receives no activity, can still show toasts, read the
     * top fragment name and reload.
     */
    private var lastActivity: Activity? = null
    /**
     * Set only by the reward listener in showAndReward and cleared on every load; the dismissal
     * event reports "done" when it is true and "quit" otherwise.
     */
    private var isRewarded = false

    fun getTag(): String {
        return tag
    }

    private fun loadAdWithId(activity: Activity, idAds: List<String>) {
        val id = idAds.firstOrNull()
        // An empty list or an empty first id ends the fallback chain: with ids [A, B] where both
        // fail, A is tried, then B, then the empty list sets LOAD_ERROR.
        if (id.isNullOrEmpty()) {
            this._state.value = Ads.State.LOAD_ERROR
            return
        }

        this.lastActivity = activity
        // Dropping the previous ad before the request means showAndReward cannot show a stale ad
        // while the new one is loading.
        this.ads = null
        isRewarded = false
        this._state.value = Ads.State.LOADING
        Log.d(tag, "LOADING $id")
        if (AdsUtils.isToast) {
            Toast.makeText(activity, "$tag: Loading $id", Toast.LENGTH_SHORT).show()
        }
        Tracking.log(
            "ad_request",
            bundleOf(
                "ad_format" to "REWARD",
                "ad_platform" to "ADMOB",
                "ad_unit_id" to id,
                "placement" to tag,
            )
        )
        RewardedAd.load(
            activity,
            id,
            AdsUtils.getDefaultAdRequest(activity),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    Log.d(tag, "LOADED $id")
                    if (AdsUtils.isToast) {
                        Toast.makeText(
                            activity,
                            "$tag: Loaded $id",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    ads = ad
                    // LOADED carries the time the ad arrived.
                    _state.value = Ads.State.LOADED(System.currentTimeMillis())
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d(tag, "LOAD_ERROR $id ${loadAdError.message}")
                    if (AdsUtils.isToast) {
                        Toast.makeText(
                            activity,
                            "$tag: Load Failed $id",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Fall back to the next ad unit id
                    loadAdWithId(activity, idAds.drop(1))
                }
            })
    }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        // Set when the ad appears; the dismissal event reports ad_duration as the milliseconds
        // elapsed since this value.
        private var timeStart: Long = 0L

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            timeStart = System.currentTimeMillis()
            Log.d(tag, "SHOWING")
            if (AdsUtils.isToast) {
                lastActivity?.let {
                    Toast.makeText(
                        it,
                        "$tag: Showed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            _state.value = Ads.State.SHOWING(System.currentTimeMillis())
            // Marks this instance as the visible full-screen ad, so showAndReward refuses another
            // show until dismissal clears it.
            fullScreenAdShowing = this@RewardAdUtils
            lastTimeShowAds = System.currentTimeMillis()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            Log.d(tag, "SHOW_ERROR ${adError.message}")
            this@RewardAdUtils._state.value = Ads.State.SHOW_ERROR
            // A failed show reports false, which is the same result showAndReward gives when it
            // cannot show at all.
            onDismissAd?.invoke(false)
            lastActivity?.let {
                if (reload) {
                    load(it)
                }
            }
        }

        override fun onAdClicked() {
            super.onAdClicked()
            // Sets the shared click flag in AdManager.
            AdManager.isClickAd = true
            ads?.let {
                val responseInfo = it.responseInfo
                val loadedAdapterResponseInfo = responseInfo.loadedAdapterResponseInfo
                Tracking.log(
                    "ad_click",
                    bundleOf(
                        "ad_format" to "REWARD",
                        "ad_platform" to "ADMOB",
                        "ad_network" to loadedAdapterResponseInfo?.adSourceName,
                        "ad_unit_id" to it.adUnitId,
                        "placement" to tag,
                        "screen_name" to lastActivity?.getTopFragmentName()
                    )
                )
            }
        }

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            Log.d(tag, "DISMISSED")
            ads?.let {
                val responseInfo = it.responseInfo
                val loadedAdapterResponseInfo = responseInfo.loadedAdapterResponseInfo

                Tracking.log(
                    "ad_complete",
                    bundleOf(
                        "ad_format" to "REWARD",
                        "ad_platform" to "ADMOB",
                        "ad_network" to loadedAdapterResponseInfo?.adSourceName,
                        "end_type" to if (isRewarded) "done" else "quit",
                        "ad_duration" to System.currentTimeMillis() - timeStart,
                        "ad_unit_id" to it.adUnitId,
                        "placement" to tag,
                        "screen_name" to lastActivity?.getTopFragmentName()
                    )
                )
            }
            // The state must be reset to NONE before the reload below; while it is still SHOWING,
            // load's guards would return without requesting anything.
            this@RewardAdUtils._state.value = Ads.State.NONE
            fullScreenAdShowing = null
            lastTimeShowAds = System.currentTimeMillis()
            // Dismissal reports true whether or not the reward was earned; isRewarded is recorded
            // only in the tracking event.
            onDismissAd?.invoke(true)

            lastActivity?.let {
                if (reload) {
                    load(it)
                }
            }
        }
    }

    override fun load(activity: Activity) {
        // For EU network countries no request is made without consent; elsewhere the consent check
        // is skipped.
        if (AdsUtils.isNetworkCountryInEU(activity)) {
            val canRequestAds = GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds()
            if (!canRequestAds) {
                return
            }
        }

        // These guards let a request start only from states other than LOADING, LOADED or SHOWING,
        // which prevents duplicate requests and keeps a ready or visible ad from being replaced.
        if (_state.value == Ads.State.LOADING) {
            return
        }

        if (_state.value is Ads.State.LOADED) {
            return
        }

        if (_state.value is Ads.State.SHOWING) {
            return
        }

        loadAdWithId(activity, currentIdAds)
    }

    override fun showAndReward(activity: Activity, onGetReward: () -> Unit) {
        lastActivity = activity
        // A show happens only if all three hold: the state is LOADED, an ad object exists, and no
        // full-screen ad is showing. Otherwise the caller gets false and, if reload is set, a new
        // load begins.
        if (_state.value !is Ads.State.LOADED || ads == null || fullScreenAdShowing != null) {
            onDismissAd?.invoke(false)
            if (reload) {
                load(activity)
            }
            return
        }

        ads?.let {
            // The callbacks are attached just before show, so the revenue listener uses the
            // activity passed to this call.
            it.fullScreenContentCallback = fullScreenContentCallback
            it.onPaidEventListener = OnPaidEventListener { adValue ->
                Log.d(tag, "REVENUE ${it.adUnitId}")
                AllAdsRevenueTracking.setRevenueAdmobEvent(
                    activity,
                    it.responseInfo.loadedAdapterResponseInfo,
                    adValue,
                    "REWARD",
                    it.adUnitId,
                    tag
                )
            }
            // The reward listener sets isRewarded before calling onGetReward, so the later
            // dismissal event records "done".
            it.show(activity) { rewardItem ->
                isRewarded = true
                onGetReward()
            }
        }
    }
}
