/*
 * Converts a map of event parameters into a Bundle and logs it as one Firebase Analytics event.
 */
package com.core.adslib.sdk.ads.tracking.event

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends one event to every analytics source the app starts: Firebase Analytics. */
object AppTrackingUtils {
    @JvmStatic
    fun sendLogEventAllSources(context: Context, eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Int, Long, Double and Boolean keep their Bundle types; any other value, such as a
            // Float, goes in as its toString() text.
            when (value) {
                // A null value adds no key, so the event leaves that parameter out.
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }
}
