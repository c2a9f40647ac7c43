package app.di

import androidx.core.app.n1
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralvitec.virtualcharacter.app.notification.worker.NotificationUserExitWork
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.google.android.gms.internal.ads.q5_2

import java.util.Calendar
import java.util.concurrent.TimeUnit

import app.MapUtils
import worker.WorkQueue

class AppLifecycleObserver(
    val application: MainApplication
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        MainApplication.isAppInForeground = true
        val context = application.applicationContext
        n1(context).a(4444)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        MainApplication.isAppInForeground = false
        scheduleUserExitWork()
    }

    // Replaces the user-exit work so that it runs at the next 00:30.
    private fun scheduleUserExitWork() {
        val context = application.applicationContext
        // When notifications are off, nothing new is queued. Work queued earlier under the tag is
        // left in place.
        if (!MapUtils.isNotificationEnabled(context)) return

        val now = Calendar.getInstance().timeInMillis
        // Only hour and minute are set, so the target keeps the current seconds and milliseconds.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 30)
        }

        // At 14:00 today's 00:30 has already passed, so delay is negative and the target moves to
        // tomorrow, 10 h 30 min ahead. At 00:10 the delay is 20 min.
        var delay = calendar.timeInMillis - now
        if (delay <= 0) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            delay = calendar.timeInMillis - now
        }

        val workTag = "WORK_USER_EXIT"
        // Cancelling by tag first leaves a single pending exit job, however often the app is
        // stopped.
        WorkQueue.getInstance(context).cancelByTag(workTag)
        val builder = q5_2(NotificationUserExitWork::class.java)
        val unit = TimeUnit.MILLISECONDS
        builder.q(delay)
        builder.c(workTag)
        val workRequest = builder.f()

        WorkQueue.getInstance(context).enqueueUnique(workTag, workRequest)
    }

}
