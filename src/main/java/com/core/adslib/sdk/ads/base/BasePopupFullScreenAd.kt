package com.core.adslib.sdk.ads.base

import android.app.Activity

/** A full-screen ad that is simply shown (app open, interstitial). */
abstract class BasePopupFullScreenAd<T> : BaseFullScreenAd<T>() {
    abstract fun show(activity: Activity)
}
