package reminder

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ralvitec.virtualcharacter.app.notification.worker.NotificationDailyWork
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The daily quote reminders: one NotificationDailyWork per slot (morning at 8, afternoon at 20),
 * each run scheduling the next one for the same slot.
 */
object ReminderScheduler {

    /** Queues the slot's reminder for the next [hour]:00, replacing the one pending for it. */
    fun schedule(context: Context, hour: Int, isMorning: Boolean) {
        val now = Calendar.getInstance().timeInMillis
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        if (calendar.timeInMillis <= now) calendar.add(Calendar.DAY_OF_MONTH, 1)

        val workName = if (isMorning) "WORK_DAILY_MORNING" else "WORK_DAILY_AFTERNOON"
        val workRequest = OneTimeWorkRequest.Builder(NotificationDailyWork::class.java)
            .setInitialDelay(calendar.timeInMillis - now, TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putBoolean("IS_MORNING", isMorning).build())
            .addTag(workName)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, workRequest)
    }

    /** Drops both pending daily reminders (the exit reminder takes their place). */
    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork("WORK_DAILY_MORNING")
        WorkManager.getInstance(context).cancelUniqueWork("WORK_DAILY_AFTERNOON")
    }
}
