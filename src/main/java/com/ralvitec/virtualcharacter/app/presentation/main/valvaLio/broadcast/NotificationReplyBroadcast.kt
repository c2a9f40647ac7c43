/*
 * Handles the notification-reply broadcast. It checks the intent action, the enable flag and the
 * chat id, character id and name extras, then posts a character-reply notification built from the
 * attached message. Any failed check is logged and the receiver returns without posting. An image
 * message becomes the character name followed by a localized "sent you the photo" line, a text
 * message is shown as it is, and any other message, including a missing one, posts nothing.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import app.helpers.LanguageManager
import logging.Logs
import app.chat.query.VideoNotificationHelper
import notifier.IapIntents

class NotificationReplyBroadcast(): BroadcastReceiver() {
    /**
     * When set to false, every broadcast is logged and ignored after the action check.
     */
    var enableNotificationReply: Boolean = true

    override fun onReceive(context: Context?, intent: Intent?) {
        Logs.tag("NotificationReply")
        Logs.log("Receive")

        if (context == null || intent == null) {
            Logs.tag("NotificationReply")
            Logs.log("Error: context = $context, intent = $intent")
            return
        }

        if (intent.action != "com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_REPLY") {
            Logs.tag("NotificationReply")
            Logs.log("Error: action = ${intent.action}")
            return
        }

        if (!enableNotificationReply) {
            Logs.tag("NotificationReply")
            Logs.log("Error: enableNotificationReply false")
            return
        }

        // -1 marks a missing extra for both ids, and the check below rejects it; a missing or
        // empty name is rejected too.
        val chatId = intent.getIntExtra("KEY_NOTIF_REPLY_CHAT_ID", -1)

        @Suppress("DEPRECATION")
        val message: ContentTypeLocal? = intent.getParcelableExtra("KEY_NOTIF_REPLY_MESSAGE")

        val characterId = intent.getIntExtra("KEY_NOTIF_REPLY_CHARACTER_ID", -1)
        val characterName = intent.getStringExtra("KEY_NOTIF_REPLY_CHARACTER_NAME")
        // A missing image becomes an empty string instead of stopping the notification.
        val characterImage = intent.getStringExtra("KEY_NOTIF_REPLY_CHARACTER_IMAGE") ?: ""

        if (chatId != -1 && characterId != -1 && !characterName.isNullOrEmpty()) {
            Logs.tag("NotificationReply")
            Logs.log("Push: idChat = $chatId, message = $message, character = $characterName")

            val contextLocale = LanguageManager.attachLocale(context)
            // The else branch also catches a null message, so the receiver returns before building
            // a notification or cancelling anything.
            val characterMessage = when (message) {
                is ContentTypeLocal.Image -> "${characterName} ${contextLocale.getString(R.string.sent_you_the_photo)}"
                is ContentTypeLocal.Text -> message.text
                else -> return
            }

            val notification = VideoNotificationHelper(context, "WORK_CHARACTER_REPLY")
                .buildImageNotification(
                    characterId,
                    characterName,
                    characterMessage,
                    chatId,
                    characterImage
                )

            // Notification 3333 is always cancelled right before the new one is posted.
            NotificationManagerCompat.from(context).cancel(3333)
            IapIntents.showNotification(context, notification, "WORK_CHARACTER_REPLY")
        } else {
            Logs.tag("NotificationReply")
            Logs.log("Error: chatId = $chatId, characterId = $characterId, characterName = $characterName")
        }
    }


}
