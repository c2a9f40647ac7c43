/*
 * Posts a scheduled morning or afternoon reminder built from a random quote, then books the next
 * reminder of the same kind. The IS_MORNING input, which defaults to true, chooses the quote
 * array, the channel, the tracking type, the notification id to cancel (1111 or 1112) and the hour
 * given to ReminderScheduler (8 or 20). The notification shows the character from the cached
 * last-joined chat session. Without a session it falls back to the app name, an empty image and
 * ids of -1. Any exception is logged and the work is retried rather than failed.
 */
package com.ralvitec.virtualcharacter.app.notification.worker

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import helper.IapIntents
import app.chat.query.VideoNotificationHelper
import reminder.ReminderScheduler
import repository.CacheRepository

class NotificationDailyWork(
    private val mContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(mContext, workerParams) {

    override suspend fun doWork(): Result {
        Log.d("DailyNoti", "doWork:")
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(mContext.applicationContext, DailyWorkEntryPoint::class.java)
            val cacheRepository = entryPoint.getCacheRepository()

            // The session may be null. Each field below then takes its own fallback instead of
            // aborting the reminder.
            val chatSession = cacheRepository.getLastJoinChatSession()
            val isMorning = inputData.getBoolean("IS_MORNING", true)

            val charName = chatSession?.character?.name ?: mContext.getString(R.string.app_name)
            val charImg = chatSession?.character?.imageLink ?: ""
            val chatId = chatSession?.session?.id ?: -1
            val charId = chatSession?.session?.characterId ?: -1

            // random throws on an empty array. The catch turns that into a retry, so no
            // notification is posted.
            val quote = if (isMorning) {
                mContext.resources.getStringArray(R.array.morning_quotes_list).random()
            } else {
                mContext.resources.getStringArray(R.array.afternoon_quotes_list).random()
            }

            val channelId = if (isMorning) "WORK_DAILY_MORNING" else "WORK_DAILY_AFTERNOON"

            Tracking.log(
                "push_notification",
                bundleOf(
                    "notification_type" to
                            if (isMorning) {
                                "notification_daily_morning"
                            } else {
                                "notification_daily_afternoon"
                            }
                )
            )

            // The 2 passed here differs from the 1 the continue-chat worker passes. This file does
            // not show what it controls.
            val notificationHelper = VideoNotificationHelper(mContext, channelId, 2)
            val notification = notificationHelper.buildImageNotification(
                charId,
                charName,
                quote,
                chatId,
                charImg
            )

            // Cancelling only the id for the same time of day leaves the other slot's notification
            // in place.
            if (isMorning) {
                NotificationManagerCompat.from(mContext).cancel(1111)
            } else {
                NotificationManagerCompat.from(mContext).cancel(1112)
            }

            Log.d("DailyNoti", "push: $charId, $chatId")

            IapIntents.showNotification(
                mContext,
                notification,
                channelId
            )

            // The next reminder is scheduled only after the notification is shown. An exception
            // earlier in the method skips rescheduling and relies on the retry.
            if (isMorning) {
                ReminderScheduler.schedule(mContext, 8, true)
            } else {
                ReminderScheduler.schedule(mContext, 20, false)
            }

            Result.success()
        } catch (e: Exception) {
            Log.d("DailyNoti", "error: ${e.message}")
            Result.retry()
        }
    }

    /**
     * Gives this worker access to the singleton CacheRepository through EntryPointAccessors, since
     * the worker receives only a context and parameters.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DailyWorkEntryPoint {
        fun getCacheRepository(): CacheRepository
    }
}
