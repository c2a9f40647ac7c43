package com.core.adslib.sdk.ads.base

import android.app.Activity

/** A full-screen ad that rewards the user who watches it. */
abstract class BaseRewardFullScreenAd<T> : BaseFullScreenAd<T>() {
    abstract fun showAndReward(activity: Activity, onGetReward: () -> Unit)
}
