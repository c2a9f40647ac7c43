package com.core.adslib.sdk.iap.segment.handlers

import android.util.Log
import com.tiktok.appevents.ErrorData

/** The app's Adjust settings. */
object UserWrapper {
    /** The app's Adjust token: a local value here, not a registered app's. */
    const val AJ_TOKEN = "local0000000"

    /** TikTok's deferred deep-link answer (the link, or why none came): logged. */
    fun handleDeferredDeeplink(deeplink: String?, errorData: ErrorData?) {
        Log.d(UserWrapperUtil.TAG, "TikTok deferred deeplink = $deeplink, error = $errorData")
    }
}
