package com.facebook.appevents

import android.content.Context
import android.os.Bundle

/** Facebook's InternalAppEventsLogger under the name the decompiled files use: d logs an event. */
class l(context: Context, applicationId: String?) {
    private val logger = InternalAppEventsLogger(context, applicationId)

    fun d(eventName: String, parameters: Bundle?) = logger.logEvent(eventName, parameters)
}
