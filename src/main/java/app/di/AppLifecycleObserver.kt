/*
 * Keeps MainApplication.isAppInForeground in step with the app's visible lifecycle and reacts to
 * each change: onStart clears the posted notification with id 4444, and onStop, when notifications
 * are enabled, schedules a delayed WorkManager job that runs NotificationUserExitWork once at
 * 00:30.
 */
package app.di

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.ralvitec.virtualcharacter.app.notification.worker.NotificationUserExitWork
import com.ralvitec.virtualcharacter.app.presentation.MainApplication

import java.util.Calendar
import java.util.concurrent.TimeUnit

import app.MapUtils

class AppLifecycleObserver(
    val application: MainApplication
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        MainApplication.isAppInForeground = true
        val context = application.applicationContext
        NotificationManagerCompat.from(context).cancel(4444)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        MainApplication.isAppInForeground = false
        scheduleUserExitWork()
    }

    // Replaces the user-exit work so that it runs at the next 00:30.
    private fun scheduleUserExitWork() {
        val context = application.applicationContext
        // Returning here also skips the cancel below, so a job queued by an earlier stop stays
        // scheduled even though notifications are now off.
        if (!MapUtils.isNotificationEnabled(context)) return

        val now = Calendar.getInstance().timeInMillis
        // Only hour and minute change, so the seconds and milliseconds stay those of now. At
        // 14:00, today's 00:30 has passed, the delay is negative and one day is added, giving
        // about 10.5 hours. At 00:10 the delay is about 20 minutes.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 30)
        }

        var delay = calendar.timeInMillis - now
        if (delay <= 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            delay = calendar.timeInMillis - now
        }

        val workTag = "WORK_USER_EXIT"
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag)
        val builder = OneTimeWorkRequest.Builder(NotificationUserExitWork::class.java)
        val unit = TimeUnit.MILLISECONDS
        builder.setInitialDelay(delay, unit)
        builder.addTag(workTag)
        val workRequest = builder.build()

        WorkManager.getInstance(context).enqueueUniqueWork(workTag, ExistingWorkPolicy.REPLACE, workRequest)
    }

}
