package za

import com.facebook.appevents.internal.AutomaticAnalyticsLogger

/** The Facebook SDK's AutomaticAnalyticsLogger under the name the decompiled files use: c() is implicit purchase logging. */
object j_2 {
    fun c() = AutomaticAnalyticsLogger.isImplicitPurchaseLoggingEnabled()
}
