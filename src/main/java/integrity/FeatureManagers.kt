package integrity

import app.reflect.PrivateAccess
import app.reflect.PrivateField
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.integrity.RedactedEventsManager
import com.facebook.appevents.integrity.SensitiveParamsManager
import org.json.JSONArray

// More of the Facebook SDK's integrity managers under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler); their state is private in the SDK.

/** IntegrityManager: b is enabled; a() sets it up (its sampling gatekeeper). */
object f_2 {
    val a get() = this
    var b: Boolean by PrivateField(IntegrityManager::class.java, "enabled")

    fun a() = IntegrityManager.enable()
}

/** RedactedEventsManager: a() loads the redacted events into c, b is enabled. */
object g_2 {
    val a get() = this
    var b: Boolean by PrivateField(RedactedEventsManager::class.java, "enabled")

    val c: Map<String, HashSet<String>> by PrivateField(RedactedEventsManager::class.java, "redactedEvents")

    fun a() {
        PrivateAccess.call(RedactedEventsManager, RedactedEventsManager::class.java, "loadRedactedEvents", arrayOf())
    }
}

/**
 * SensitiveParamsManager: a() loads the default sensitive parameters into c and the per-event
 * ones into d (the SDK reads the settings' list itself), b is enabled.
 */
object i_2 {
    val a get() = this
    var b: Boolean by PrivateField(SensitiveParamsManager::class.java, "enabled")

    val c: HashSet<String> by PrivateField(SensitiveParamsManager::class.java, "defaultSensitiveParameters")
    val d: Map<String, HashSet<String>> by PrivateField(SensitiveParamsManager::class.java, "sensitiveParameters")

    fun a() {
        PrivateAccess.call(SensitiveParamsManager, SensitiveParamsManager::class.java, "loadSensitiveParameters", arrayOf())
    }

    @Suppress("UNUSED_PARAMETER")
    fun a(sensitiveParams: JSONArray?) = a()
}

/** The served SDK has one sensitive-parameter manager: R8's second name for its enable step. */
typealias h_2 = i_2
