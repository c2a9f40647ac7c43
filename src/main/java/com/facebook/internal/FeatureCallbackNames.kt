package com.facebook.internal

import app.reflect.PrivateAccess
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONArray

// The Facebook SDK's internal classes under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler).

/** FeatureManager.Callback as R8 named its method: b is onCompleted. */
interface m : FeatureManager.Callback {
    fun b(enabled: Boolean)

    override fun onCompleted(enabled: Boolean) = b(enabled)
}

typealias n_2 = FeatureManager.Feature

/** FeatureManager.checkFeature, the callback first. */
object p_2 {
    fun a(callback: FeatureManager.Callback, feature: FeatureManager.Feature) = FeatureManager.checkFeature(feature, callback)
}

/** Utility's JSON array to set. */
object h0_2 {
    fun f(array: JSONArray?): HashSet<String>? = Utility.convertJSONArrayToHashSet(array)
}

/** FetchedAppSettings' rule lists: MACA rules, protected-mode standard params, sensitive params, blocked events. */
class t_2(settings: FetchedAppSettings) {
    val n: JSONArray? = settings.MACARuleMatchingSetting
    val o: JSONArray? = settings.protectedModeStandardParamsSetting
    val r: JSONArray? = settings.sensitiveParams
    val s: JSONArray? = settings.blocklistEvents
}

/** FetchedAppSettingsManager: its waiting callbacks, the async load and the settings query. */
object w_2 {
    @Suppress("UNCHECKED_CAST")
    val e: ConcurrentLinkedQueue<FetchedAppSettingsManager.FetchedAppSettingsCallback>
        get() = PrivateAccess.get(FetchedAppSettingsManager, FetchedAppSettingsManager::class.java, "fetchedAppSettingsCallbacks")
            as ConcurrentLinkedQueue<FetchedAppSettingsManager.FetchedAppSettingsCallback>

    fun d() = FetchedAppSettingsManager.loadAppSettingsAsync()

    fun k(applicationId: String, force: Boolean): t_2? =
        FetchedAppSettingsManager.queryAppSettings(applicationId, force)?.let(::t_2)
}
