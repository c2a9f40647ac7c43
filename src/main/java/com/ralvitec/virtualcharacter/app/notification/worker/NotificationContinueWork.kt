/*
 * Sends one follow-up chat message in the background and, if the reply has content, posts it as a
 * chat notification. doWork reads the chat id, message, image link, character id and name, and
 * chat type from the input data, and fails before any request if a required value is missing. It
 * then sends the message through the user repository and waits on the returned flow for the first
 * success or error. A success with a usable reply becomes a notification on the
 * "WORK_CONTINUE_CHAT" channel, after a tracking event is logged and notification 2222 is
 * cancelled. Error results, any other result type and thrown exceptions all end in failure.
 */
package com.ralvitec.virtualcharacter.app.notification.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.core.adslib.sdk.ads.tracking.event.Tracking
import dagger.hilt.android.EntryPointAccessors
import di.NotificationEntryPoint
import helper.IapIntents
import kotlinx.coroutines.flow.first
import app.chat.query.VideoNotificationHelper
import repository.UserRepository
import error.ApiResult
import error.ErrorResult

class NotificationContinueWork(
    private val mContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(mContext, workerParams) {
    /**
     * The repository comes from the application's Hilt entry point rather than the constructor, so
     * every run looks it up again before reading any input.
     */
    override suspend fun doWork(): Result {
        val userRepository: UserRepository =
            EntryPointAccessors.fromApplication(mContext, NotificationEntryPoint::class.java)
                .getUserRepository()

        // A chat or character id of -1 means the key was absent, and the check below turns it into
        // failure. A missing message or image link becomes an empty string and is still sent.
        val chatId = inputData.getInt("KEY_CHAT_ID", -1)
        val message = inputData.getString("KEY_MESSAGE") ?: ""
        val imageLink = inputData.getString("KEY_IMAGE_LINK") ?: ""
        val characterId = inputData.getInt("KEY_CHARACTER_ID", -1)
        // A missing name returns failure at once. An empty name passes this line but fails at the
        // combined check below.
        val characterName = inputData.getString("KEY_CHARACTER_NAME") ?: return Result.failure()
        val chatType = inputData.getInt("KEY_CHAT_TYPE", 0)

        return if (chatId == -1 || characterId == -1 || characterName.isEmpty()) {
            Result.failure()
        } else {
            // first skips emissions that are neither success nor error. If the flow completes
            // without one, first throws, and the catch below turns that into failure like any
            // other exception.
            try {
                // Wait for the first finished result of the request
                val sendMessage = userRepository.sendCharactChat(
                    SendChatRequest(
                        chatId,
                        message,
                        "3",
                        "",
                        "",
                        chatType,
                        imageLink
                    )
                ).first { it is ApiResult.Success || it is ErrorResult }

                when (sendMessage) {
                    is ApiResult.Success -> {
                        val chat = sendMessage.data.resultChat
                        val imageLink = chat.imageLink
                        // A reply image link that is not blank wins over the text replies. With
                        // imageLink "x" and replies ["hi"] the text is the name plus the photo
                        // string. With a blank link it is "hi", and with null or empty replies it
                        // is null.
                        val text = if (imageLink?.isNotBlank() == true) {
                            "$characterName " + mContext.getString(R.string.sent_you_the_photo)
                        } else {
                            chat.replies?.firstOrNull()
                        }

                        // A null or empty text shows nothing, but the work still returns success
                        // below.
                        if (!text.isNullOrEmpty()) {
                            val notificationHelper = VideoNotificationHelper(
                                mContext,
                                "WORK_CONTINUE_CHAT",
                                1
                            )
                            val notification = notificationHelper.createChatNotification(
                                characterId,
                                chatId,
                                characterName,
                                text
                            )
                            Tracking.log(
                                "push_notification",
                                bundleOf(
                                    "notification_type" to
                                            "notification_continue_chat"
                                )
                            )
                            // Any notification still posted under id 2222 is removed before the
                            // new one is shown.
                            var notificationId = 2222
                            NotificationManagerCompat.from(mContext).cancel(notificationId)
                            IapIntents.showNotification(
                                mContext,
                                notification,
                                "WORK_CONTINUE_CHAT"
                            )
                        }
                        Result.success()
                    }

                    is ErrorResult -> {
                        Result.failure()
                    }

                    else -> {
                        // Covers any other ApiResult type that the filter on first let through.
                        Result.failure()
                    }
                }
            } catch (e: Exception) {
                Result.failure()
            }
        }
    }
}
