package com.core.adslib.sdk.ads.base

import android.view.ViewGroup

/** A banner placed in a container; the callbacks tell the screen how the banner fares. */
abstract class BaseBannerAd {
    /** Called with whether the loaded banner is collapsible. */
    var onLoaded: ((Boolean) -> Unit)? = null
    var onLoadFailed: (() -> Unit)? = null
    var onCollapsed: (() -> Unit)? = null

    /** Null when no banner may show here. */
    abstract fun init(adContainerView: ViewGroup, idAds: List<String>, isTop: Boolean?): BaseBannerAd?

    abstract fun destroy(adContainerView: ViewGroup?)
}
