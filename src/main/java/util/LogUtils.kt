package util

import android.util.Log

/** Debug log of an ad event: the event, then the ad unit id, under the ad's tag. */
object LogUtils {
    @JvmStatic
    fun logDebug(event: String, value: String?, tag: String) {
        Log.d(tag, event + value)
    }
}
