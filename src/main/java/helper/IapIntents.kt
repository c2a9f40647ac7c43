package helper

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the app's notifications, each channel under its own fixed id: the ids that the workers
 * cancel before posting and that SplashActivity cancels when the app is opened from one.
 */
object IapIntents {
    fun showNotification(context: Context, notification: Notification, channelId: String) {
        val id = when (channelId) {
            "WORK_DAILY_MORNING" -> 1111
            "WORK_DAILY_AFTERNOON" -> 1112
            "WORK_CONTINUE_CHAT" -> 2222
            "WORK_CHARACTER_REPLY" -> 3333
            "WORK_USER_EXIT" -> 4444
            else -> channelId.hashCode()
        }
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
