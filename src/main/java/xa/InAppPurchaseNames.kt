package xa

import app.reflect.PrivateField
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseManager
import java.util.concurrent.atomic.AtomicBoolean

// The Facebook SDK's purchase logging under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler).

/** InAppPurchaseManager: e is enabled (private in the SDK), d() starts tracking. */
object o_2 {
    val e: AtomicBoolean by PrivateField(InAppPurchaseManager::class.java, "enabled")

    fun d() = InAppPurchaseManager.startTracking()
}

/** InAppPurchaseActivityLifecycleTracker: l() starts the activity-based purchase logging. */
object n_2 {
    fun l() = InAppPurchaseActivityLifecycleTracker.startIapLogging()
}
