/*
 * Listens for the token-unavailable broadcast and hands its boolean extra, which is false when
 * absent, to onTokenUnavailable. Null arguments and any other action are logged and dropped.
 * Nothing in this class registers it.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.internal.ads.oc0

import logging.Logs

class TokenUnavailableBroadcast : BroadcastReceiver() {

    /**
     * Gets the show-login flag; while it is null, valid broadcasts are only logged.
     */
    var onTokenUnavailable: ((Boolean) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        val logger = Logs.tree
        logger.tag("TokenUnavailable")
        logger.log("Receive")

        if (context == null || intent == null) {
            logger.tag("TokenUnavailable")
            logger.log("Error: context = $context, intent = $intent")
            return
        }

        if (intent.action != "com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE") {
            logger.tag("TokenUnavailable")
            logger.log(oc0.n("Error: action = ", intent.action))
            return
        }

        val showLoginGoogle = intent.getBooleanExtra("KEY_SHOW_LOGIN_GOOGLE", false)

        logger.tag("TokenUnavailable")
        logger.log("Push Token Unavailable: $showLoginGoogle")

        onTokenUnavailable?.invoke(showLoginGoogle)
    }
}
