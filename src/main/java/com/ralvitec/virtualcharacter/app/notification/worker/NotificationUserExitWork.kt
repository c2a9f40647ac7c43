/*
 * Posts a "come back" notification that uses the cached last-joined chat session to invite the
 * user back. ReminderScheduler.cancel runs before anything else. The text is then chosen: a random
 * quote when IS_REPEAT is set or when there is no last message, otherwise the last message itself.
 * A last message that is a URL is shown as the character having sent a photo. The notification
 * replaces id 4444 on the "WORK_USER_EXIT" channel, and any exception ends in failure, not retry.
 */
package com.ralvitec.virtualcharacter.app.notification.worker

import android.content.Context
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
import app.helpers.PriceTextUtils
import helper.IapIntents
import app.chat.query.VideoNotificationHelper
import reminder.ReminderScheduler
import repository.CacheRepository

class NotificationUserExitWork(
    private val mContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(mContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(mContext.applicationContext, UserExitWorkEntryPoint::class.java)
            val cacheRepository = entryPoint.getCacheRepository()
            val isRepeat = inputData.getBoolean("IS_REPEAT", false)

            // This runs before the session lookup, so reminders are cancelled even if a later step
            // throws.
            ReminderScheduler.cancel(mContext)

            val chatSession = cacheRepository.getLastJoinChatSession()
            val strings = mContext.resources.getStringArray(R.array.remessage_quotes_list)

            // A missing session gives ids of -1, the app name, an empty image and an empty last
            // message, and the empty message forces the quote branch.
            val chatId = chatSession?.session?.id ?: -1
            val charId = chatSession?.session?.characterId ?: -1
            val charName = chatSession?.character?.name ?: mContext.getString(R.string.app_name)
            val charImg = chatSession?.character?.imageLink ?: ""
            val lastMessage = chatSession?.session?.lastMessage ?: ""

            val text = if (isRepeat) {
                // An empty quote array falls back to the literal text, so random is never called
                // on it.
                if (strings.isNotEmpty()) strings.random() else "I miss you!"
            } else {
                if (lastMessage.isEmpty()) {
                    if (strings.isNotEmpty()) strings.random() else "I miss you!"
                } else {
                    lastMessage
                }
            }

            // A link as the last message is shown as a sent photo
            var pushText = text
            // The URL check applies only when the chosen text equals the last message. For
            // example, with IS_REPEAT false and a last message that is a URL, pushText becomes the
            // name followed by the photo string.
            if (pushText == lastMessage && PriceTextUtils.isUrl(lastMessage)) {
                pushText = "$charName ${mContext.getString(R.string.sent_you_the_photo)}"
            }

            Tracking.log(
                "push_notification",
                bundleOf(
                    "notification_type" to
                            "notification_come_back"
                )
            )

            val notificationHelper = VideoNotificationHelper(mContext, "WORK_USER_EXIT")
            val notification = notificationHelper.buildImageNotification(
                charId,
                charName,
                pushText,
                chatId,
                charImg
            )

            // Removes any earlier come-back notification so the new one replaces it.
            NotificationManagerCompat.from(mContext).cancel(4444)

            IapIntents.showNotification(
                mContext,
                notification,
                "WORK_USER_EXIT"
            )

            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    /**
     * Gives this worker access to the singleton CacheRepository through EntryPointAccessors in the
     * same way as the daily worker.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserExitWorkEntryPoint {
        fun getCacheRepository(): CacheRepository
    }
}
