package com.core.adslib.sdk.ads.tracking

import android.content.Context
import com.core.adslib.sdk.application.AppContext

/** The tracking flags of the ads library, kept in the application's preferences. */
object SharePresManager {
    const val KEY_SAVED_USER_PROPERTY = "KEY_SAVED_USER_PROPERTY"
    const val ADJUST_DEFERRED_DEEPLINK_CALLED = "ADJUST_DEFERRED_DEEPLINK_CALLED"

    private fun prefs() = AppContext.get().context?.getSharedPreferences("tracking_prefs", Context.MODE_PRIVATE)

    /** defValue while the application has not started. */
    @JvmStatic
    fun getBooleanSPR(key: String, defValue: Boolean): Boolean = prefs()?.getBoolean(key, defValue) ?: defValue

    @JvmStatic
    fun setBooleanSPR(key: String, value: Boolean) {
        prefs()?.edit()?.putBoolean(key, value)?.apply()
    }
}
