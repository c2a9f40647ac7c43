package com.core.adslib.sdk.ads.base

import android.app.Activity

/**
 * A full-screen ad (app open, interstitial, rewarded) that tries its ad unit ids in order. Only
 * one full-screen ad shows at a time, across all of them.
 */
abstract class BaseFullScreenAd : BaseAds() {
    /** The ad unit ids, tried in this order. */
    protected var currentIdAds: List<String> = emptyList()

    /** Called after a show with true, or with false when nothing was shown. */
    var onDismissAd: ((Boolean) -> Unit)? = null
        private set

    fun setOnDismissAd(listener: ((Boolean) -> Unit)?) {
        onDismissAd = listener
    }

    /** The next load uses these ids. */
    fun updateAdsId(idAds: List<String>) {
        currentIdAds = idAds
    }

    abstract fun load(activity: Activity)

    companion object {
        /** The full-screen ad now on screen, if any. */
        @JvmStatic
        var fullScreenAdShowing: BaseFullScreenAd? = null

        /** When a full-screen ad last showed or closed (ms). */
        @JvmStatic
        var lastTimeShowAds: Long = 0L
    }
}
