package app.background

import android.util.Log

/** Debug log of an ad event: the event, then the ad unit id, under the ad's tag. */
object AdLogger {
    @JvmStatic
    fun log(event: String, idAd: String?, tag: String) {
        Log.d(tag, event + idAd)
    }

    /** A data class's toString under R8's shared builder: prefix, first value, middle, second value, suffix. */
    @JvmStatic
    fun format(first: Int, prefix: String, middle: String, second: Int, suffix: String): String =
        prefix + first + middle + second + suffix
}
