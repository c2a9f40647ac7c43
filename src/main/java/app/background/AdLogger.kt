package app.background

import android.util.Log

/** Debug log of an ad event: the event, then the ad unit id, under the ad's tag. */
object AdLogger {
    @JvmStatic
    fun log(event: String, idAd: String?, tag: String) {
        Log.d(tag, event + idAd)
    }
}
