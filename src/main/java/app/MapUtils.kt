package app

import android.content.Context

/** The notification check under the name AppLifecycleObserver calls it by. */
object MapUtils {
    fun isNotificationEnabled(context: Context): Boolean = utils.isNotificationEnabled(context)
}
