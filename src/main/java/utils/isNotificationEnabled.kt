package utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications (the permission and the app's switch in settings). */
fun isNotificationEnabled(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()
