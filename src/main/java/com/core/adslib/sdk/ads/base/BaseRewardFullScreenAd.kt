package com.core.adslib.sdk.ads.base

import android.app.Activity

/** A full-screen ad that rewards the user who watches it. */
abstract class BaseRewardFullScreenAd<T> : BaseFullScreenAd() {
    /** The loaded ad, null until a load succeeds. */
    var ads: T? = null
        protected set

    abstract fun showAndReward(activity: Activity, onGetReward: () -> Unit)
}
