/*
 * Listens for the update-language-user broadcast and, when it carries a non-empty language code,
 * runs the onLanguageUpdate callback. The owner calls register with a context to start listening
 * and unregister with the same context to stop. onReceive logs why it drops null arguments, any
 * other action, or a missing or empty code. The code is only logged and not passed on, so the
 * callback must read the new language some other way.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.google.android.gms.internal.ads.oc0

import callbacks.ClickCallback

import receivers.ReceiverRegistrar

import logging.Logs

class LanguageUserBroadcast : BroadcastReceiver() {

    /**
     * Set by the owner before broadcasts arrive; while it is null, a valid broadcast is logged and
     * nothing else happens.
     */
    var onLanguageUpdate: ClickCallback? = null

    fun register(context: Context) {
        try {
            val logger = Logs.tree
            logger.tag("LanguageUser")
            logger.log("Register Language User")
            // The filter matches only the update-language-user action; any exception from
            // registering is printed and swallowed, so the caller carries on unregistered.
            ReceiverRegistrar.registerReceiver(
                context,
                this,
                IntentFilter("com.ralvitec.virtualcharacter.app.ACTION_UPDATE_LANGUAGE_USER"),
                null,
                4
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister(context: Context) {
        try {
            val logger = Logs.tree
            logger.tag("LanguageUser")
            logger.log("Unregister Language User")
            // Android throws if this receiver is not registered on this context, for example on a
            // second unregister; the catch turns that into a printed stack trace.
            context.unregisterReceiver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val logger = Logs.tree
        logger.tag("LanguageUser")
        logger.log("Receive")

        if (context == null || intent == null) {
            logger.tag("LanguageUser")
            logger.log("Error: context = $context, intent = $intent")
            return
        }

        if (intent.action != "com.ralvitec.virtualcharacter.app.ACTION_UPDATE_LANGUAGE_USER") {
            logger.tag("LanguageUser")
            logger.log(oc0.n("Error: action = ", intent.action))
            return
        }

        val languageCode = intent.getStringExtra("KEY_LANGUAGE_CODE")
        // Rejects both an absent extra (null) and a present but empty one.
        if (languageCode.isNullOrEmpty()) {
            logger.tag("LanguageUser")
            logger.log("Error: languageCode = $languageCode")
            return
        }
        logger.tag("LanguageUser")
        logger.log("Update: languageCode = $languageCode")

        onLanguageUpdate?.invoke()
    }
}
