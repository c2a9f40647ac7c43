package com.core.adslib.sdk.ads.base

import android.app.Activity

/** A full-screen ad that is simply shown (app open, interstitial). */
abstract class BasePopupFullScreenAd<T> : BaseFullScreenAd() {
    /** The loaded ad, null until a load succeeds. */
    var ads: T? = null
        protected set

    abstract fun show(activity: Activity)
}
