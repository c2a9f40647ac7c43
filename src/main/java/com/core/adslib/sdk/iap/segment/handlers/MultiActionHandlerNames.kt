package com.core.adslib.sdk.iap.segment.handlers

import android.content.Context
import app.reflect.PrivateAccess
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor

// The Firebase libraries' own lambdas that MultiActionHandler calls under R8's names (a, b, c, d are
// the lambdas in their order); the libraries keep them private.

/** FirebaseCommonRegistrar's library-version extractors (from the app's context). */
object FirebaseCommonRegistrarLambdas {
    private fun extract(index: Int, context: Context?) =
        PrivateAccess.call(null, FirebaseCommonRegistrar::class.java, "lambda\$getComponents\$$index", arrayOf(Context::class.java), context) as String

    fun a(context: Context?) = extract(0, context)

    fun b(context: Context?) = extract(1, context)

    fun c(context: Context?) = extract(2, context)

    fun d(context: Context?) = extract(3, context)
}

/** FirebaseCrashlytics' settings-fetch failure log. */
object FirebaseCrashlyticsLambdas {
    fun a(error: Exception) {
        PrivateAccess.call(null, FirebaseCrashlytics::class.java, "lambda\$init\$0", arrayOf(Exception::class.java), error)
    }
}

/** FcmBroadcastProcessor's bound-service result. */
object FcmBroadcastProcessorLambdas {
    fun d(task: Task<*>) = PrivateAccess.call(null, FcmBroadcastProcessor::class.java, "lambda\$bindToMessagingService\$3", arrayOf(Task::class.java), task)
}

/** The Crashlytics report sender's report-to-JSON-bytes transform. */
object CrashlyticsReportSenderLambdas {
    fun a(report: CrashlyticsReport?) =
        PrivateAccess.call(null, DataTransportCrashlyticsReportSender::class.java, "lambda\$static\$0", arrayOf(CrashlyticsReport::class.java), report)
}
