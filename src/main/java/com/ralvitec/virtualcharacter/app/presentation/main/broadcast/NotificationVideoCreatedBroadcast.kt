/*
 * Handles the video-created notification broadcast. After checking the context, the intent, the
 * action and the enable flag, it reads a chat id, a character id and a thumbnail from the extras.
 * When all three are present, it logs them and launches LevelStartLambda with them and the context
 * on this receiver's own coroutine scope, so that work runs after onReceive has returned.
 * Otherwise it logs the values it got and does nothing more.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import coroutines.CoroutineLauncher

import com.bumptech.glide.e_2
import com.google.android.gms.internal.ads.oc0

import dispatchers.IoDispatcher

import app.valvalio.LevelStartLambda

import logformat.LogMessageBuilder

import logging.Logs

class NotificationVideoCreatedBroadcast : BroadcastReceiver() {

    /**
     * The scope combines a supervisor job with IoDispatcher and lives as long as this receiver
     * object; nothing in this class cancels it.
     */
    val scope = CoroutineLauncher.scopeOf(e_2.p(CoroutineLauncher.supervisorJob(), IoDispatcher))
    /**
     * The owner can set this to false to ignore these broadcasts; it is checked on every call,
     * after the action check.
     */
    var enableNotificationVideoCreated: Boolean = true

    override fun onReceive(context: Context?, intent: Intent?) {
        val logger = Logs.tree
        logger.tag("NotificationVideoCreated")
        logger.log("Receive")

        if (context == null || intent == null) {
            logger.tag("NotificationVideoCreated")
            logger.log("Error: context = $context, intent = $intent")
            return
        }

        if (intent.action != "com.ralvitec.virtualcharacter.app.ACTION_NOTIFICATION_VIDEO_CREATED") {
            logger.tag("NotificationVideoCreated")
            logger.log(oc0.n("Error: action = ", intent.action))
            return
        }

        if (!enableNotificationVideoCreated) {
            logger.tag("NotificationVideoCreated")
            logger.log("Error: enableNotificationVideoCreated false")
            return
        }

        // -1 is the default for an absent id extra, so the check below treats -1 as missing; a
        // real id of -1 would be rejected too. Example: an intent with only the chat id gives
        // characterId = -1 and goes to the error log.
        val chatId = intent.getIntExtra("KEY_NOTIF_CHAT_ID", -1)
        val characterId = intent.getIntExtra("KEY_NOTIF_CHARACTER_ID", -1)
        val videoThumbnail = intent.getStringExtra("KEY_NOTIF_THUMBNAIL_VIDEO")

        // All three conditions must hold, so an empty thumbnail string fails the check just like
        // an absent one.
        if (chatId != -1 && characterId != -1 && !videoThumbnail.isNullOrEmpty()) {
            logger.log(
                LogMessageBuilder.startMessage(logger, "NotificationVideoCreated", "Push: chatId = ", chatId, ", characterId = ")
                    .append(characterId).append(", videoThumbnail = ").append(videoThumbnail).toString()
            )
            // The context passed to onReceive is captured in the lambda and used after onReceive
            // returns.
            CoroutineLauncher.launch(
                scope,
                null,
                null,
                { LevelStartLambda(2, characterId, videoThumbnail, context, chatId)() },
                3
            )
        } else {
            logger.log(
                LogMessageBuilder.startMessage(logger, "NotificationVideoCreated", "Error: chatId = ", chatId, ", characterId = ")
                    .append(characterId).append(", videoThumbnail = ").append(videoThumbnail).toString()
            )
        }
    }
}
