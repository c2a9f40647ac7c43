package com.core.adslib.sdk.ads.base

import android.app.Activity
import android.view.ViewGroup

/** An ad shown inside the screen's layout (native): loaded first, then shown into a container. */
abstract class BaseViewAd<T> : BaseAds() {
    /** The loaded ad, null until a load succeeds. */
    var ads: T? = null
        protected set

    abstract fun load(activity: Activity, idAds: List<String>, isFullScreen: Boolean)

    abstract fun show(activity: Activity, container: ViewGroup, idLayoutRes: Int)
}
