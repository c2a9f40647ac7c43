package ya

import app.reflect.PrivateAccess
import app.reflect.PrivateField
import com.facebook.appevents.integrity.BlocklistEventsManager
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.appevents.integrity.ProtectedModeManager
import org.json.JSONArray

// The Facebook SDK's integrity managers under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler); their state is private in the SDK.

/** BlocklistEventsManager: b is enabled, c the blocked event names. */
object a_2 {
    val a get() = this
    var b: Boolean by PrivateField(BlocklistEventsManager::class.java, "enabled")

    // A Java-typed set, as the SDK's field reads from the decompiled code (it may be handed null).
    @Suppress("UNCHECKED_CAST")
    var c
        get() = (Set::class.java as Class<MutableSet<String>>).cast(PrivateAccess.get(null, BlocklistEventsManager::class.java, "blocklist"))
        set(value) = PrivateAccess.set(BlocklistEventsManager, BlocklistEventsManager::class.java, "blocklist", value)
}

/** ProtectedModeManager: b is enabled, c the standard parameter names. */
object b_2 {
    val a get() = this
    var b: Boolean by PrivateField(ProtectedModeManager::class.java, "enabled")

    var c: HashSet<String>? by PrivateField(ProtectedModeManager::class.java, "standardParams")
}

/** MACARuleMatchingManager: b is enabled, c the MACA rules. */
object d_2 {
    val a get() = this
    var b: Boolean by PrivateField(MACARuleMatchingManager::class.java, "enabled")
    var c: JSONArray? by PrivateField(MACARuleMatchingManager::class.java, "MACARules")
}
