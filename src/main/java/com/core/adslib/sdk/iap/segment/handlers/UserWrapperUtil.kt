/*
 * Gathers first-launch install attribution from three sources: Adjust attribution, Adjust deferred
 * deeplink and the Play Install Referrer. It stores the campaign, adgroup and creative it finds in
 * the persisted AppUserProperty, then pushes them to Firebase Analytics and Qonversion and logs a
 * "user_aj_segment" event. initUserProperty starts Adjust init and the referrer fetch in parallel
 * coroutines, waits for both, then fetches remote config and calls back on the main thread. The
 * sources coordinate only through stored state: AppUserProperty.isSaved, is_adjust_deeplink_saved
 * and the ADJUST_DEFERRED_DEEPLINK_CALLED preference. Callback-style SDK calls are turned into
 * suspend functions with suspendCancellableCoroutine.
 */
package com.core.adslib.sdk.iap.segment.handlers

import android.content.Context
import android.net.Uri
import android.util.Log

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import com.adjust.sdk.samsung.AdjustSamsungReferrer
import com.adjust.sdk.xiaomi.AdjustXiaomiReferrer
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.core.adslib.sdk.R
import com.core.adslib.sdk.ads.tracking.SharePresManager
import com.core.adslib.sdk.ads.tracking.event.AppTrackingUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.segment.model.AppUserProperty
import com.google.firebase.analytics.FirebaseAnalytics
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.ExternalAttributions

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume

object UserWrapperUtil {

    const val TAG = "UserWrapperUtil"

    /**
     * A null adid makes the !! throw, and the catch turns that into a log line, so the Qonversion
     * property is written only for a non-null id.
     */
    private fun setAdjustAdId(adid: String?) {
        try {
            Qonversion.sharedInstance.setUserProperty(QUserPropertyKey.AdjustAdId, adid!!)
        } catch (e: Exception) {
            Log.e(TAG, "Adjust getAdid error: ${e.message}")
        }
    }

    /**
     * Runs on each initAdjust call through Adjust.getAttribution, whether or not the user property
     * is already saved.
     */
    private fun reportAdjustAttribution(attribution: AdjustAttribution?) {
        AppMetrica.reportExternalAttribution(ExternalAttributions.adjust(attribution))
    }

    // region Adjust — Attribution & Deeplink

    private fun buildAttributionListener(mContext : Context): OnAttributionChangedListener {
        // initAdjust registers this listener only while the Adjust deeplink data is not yet saved,
        // and it never calls the init callback.
        return OnAttributionChangedListener { attribution ->
            handleAdjustAttribution(mContext, attribution)
        }
    }

    /**
     * Adjust attribution — lưu user property, không invoke callback.
     * Callback được invoke bởi onDeferredDeepLink (nếu có) hoặc safeCallback trong initAdjust.
     */
    internal fun handleAdjustAttribution(context: Context,attribution: AdjustAttribution?) {
        val adjCampaign = attribution?.campaign
        val adjAdgroup = attribution?.adgroup
        val adjNetwork = attribution?.network
        val adjCreative = attribution?.creative
        val adjChannel = attribution?.network
        val adjCost = attribution?.costAmount
        val trackerToken = attribution?.trackerToken
        val trackerName = attribution?.trackerName
        val jsonResponse = attribution?.toMap()

        Log.d(
            TAG, "AdjustAttribution:" +
            "\ntrackerToken = $trackerToken" +
            "\ntrackerName = $trackerName" +
            "\nnetwork = $adjNetwork" +
            "\ncampaign = $adjCampaign" +
            "\nadgroup = $adjAdgroup" +
            "\ncreative = $adjCreative" +
            "\njsonResponse = $jsonResponse"
        )

        // Đánh dấu Adjust đã phản hồi
        SharePresManager.setBooleanSPR(SharePresManager.ADJUST_DEFERRED_DEEPLINK_CALLED, true)

        // The property is read fresh from storage, so data already saved by the deeplink or
        // install-referrer path is seen here.
        val user = AppUserProperty().getAppUserProperty(context)

        // Network alone does not count as attribution. For example, network "Organic" with
        // campaign, adgroup and creative all null saves nothing.
        val hasAttribution = !adjCampaign.isNullOrEmpty() || !adjAdgroup.isNullOrEmpty() || !adjCreative.isNullOrEmpty()

        // Data saved first by any source is kept, because isSaved blocks this path from
        // overwriting it.
        if (hasAttribution && !user.isSaved) {
            user.is_first_launch = true
            user.campaign = adjCampaign
            user.af_adset = adjAdgroup
            user.media_source = adjNetwork
            user.af_ad = adjCreative
            // Organic means only "no campaign". Adgroup "ag1" with a null campaign is still stored
            // as organic.
            user.is_organic = adjCampaign.isNullOrEmpty()

            AppUserProperty.BuilderProperty()
                .setAppUserProperty(user)
                .save(context)

            // Null values stay in the map; setUserProperty skips them, and the event receives the
            // map as is.
            val map = hashMapOf(
                Pair("aj_channel", adjChannel),
                Pair("aj_campaign", adjCampaign),
                Pair("aj_adgroup", adjAdgroup),
                Pair("aj_network", adjNetwork),
                Pair("aj_creative", adjCreative),
                Pair("aj_cost", adjCost?.toString())
            )
            setUserProperty(context, map)
            Log.d(TAG, "== save user property with adjustAttribution")
            AppTrackingUtils.sendLogEventAllSources(context, "user_aj_segment", map)
        }
    }


    /**
     * Adjust deferred deeplink — lưu user property (nếu chưa lưu) rồi invoke callback.
     */
    private fun buildDeeplinkListener(mContext: Context, safeCallback: () -> Unit
    ): OnDeferredDeeplinkResponseListener {
        // The listener returns the handler's Boolean, which is true on every path.
        return OnDeferredDeeplinkResponseListener { uri ->
            handleAdjustDeeplink(mContext, safeCallback, uri)
        }
    }

    /**
     * Reads the adj_* query parameters of the deferred deeplink, stores them as the user property
     * unless Adjust deeplink data is already saved, and always ends by invoking the init callback.
     */
    private fun handleAdjustDeeplink(
        context: Context,
        callback: () -> Unit,
        uri: Uri,
    ): Boolean {
        val adjCampaign = uri.getQueryParameter("adj_campaign")
        val adjAdgroup = uri.getQueryParameter("adj_adgroup")
        val adjCreative = uri.getQueryParameter("adj_creative")
        val adjToken = uri.getQueryParameter("adj_t")
        val adjDeeplinkId = uri.getQueryParameter("adj_deep_link_id")
        val user = AppUserProperty().getAppUserProperty(context)

        Log.d(
            TAG, "Adjust ReceivedDeeplink: " +
                    "isAdjustDeeplinkSaved = ${user.is_adjust_deeplink_saved}" +
                    ", campaign = $adjCampaign" +
                    ", adgroup = $adjAdgroup" +
                    ", creative = $adjCreative" +
                    ", adjToken = $adjToken" +
                    ", deepLinkId = $adjDeeplinkId"
        )

        // Đánh dấu Adjust đã phản hồi
        SharePresManager.setBooleanSPR(SharePresManager.ADJUST_DEFERRED_DEEPLINK_CALLED, true)

        // Both flags are needed to skip. If the install referrer saved first (isSaved true,
        // is_adjust_deeplink_saved false), the deeplink still overwrites campaign, adset and ad.
        if (user.isSaved && user.is_adjust_deeplink_saved) {
            callback.invoke()
            return true
        }

        // Setting this flag makes checkAdjustUserPropertySaved true on later launches, so
        // initAdjust then registers no listeners and calls back at once.
        user.is_adjust_deeplink_saved = true
        user.is_first_launch = true
        user.campaign = adjCampaign
        user.af_adset = adjAdgroup
        user.af_ad = adjCreative
        user.af_deep_link_id = adjDeeplinkId
        user.af_link_token = adjToken
        // Có campaign => không phải organic
        user.is_organic = adjCampaign.isNullOrEmpty()

        AppUserProperty.BuilderProperty()
            .setAppUserProperty(user)
            .save(context)

        val adjParams = mapOf(
            Pair("aj_campaign", adjCampaign),
            Pair("aj_adgroup", adjAdgroup),
            Pair("aj_creative", adjCreative),
            Pair("aj_token", adjToken),
            Pair("aj_deeplink_id", adjDeeplinkId)
        )
        // Null parameters, for example a link without adj_creative, are skipped when written to
        // Firebase and Qonversion.
        setUserProperty(context, adjParams)
        Log.d(TAG, "== save user property with adjust deeplink")
        AppTrackingUtils.sendLogEventAllSources(context, "user_aj_segment", adjParams)
        // Here the callback is initAdjust's safeCallback, so a repeat call after the immediate
        // path has already fired does nothing.
        callback.invoke()
        return true
    }

    // endregion

    // region Adjust — Parallel Init (suspend)

    internal suspend fun callAdjust(mContext : Context) = suspendCancellableCoroutine<Unit> { cont ->
        initAdjust(mContext) { cont.resume(Unit) }
    }

    internal suspend fun callInstallReferrer(mContext: Context) = suspendCancellableCoroutine<Unit> { cont ->
        // A disconnect after setup calls back again; only the first call resumes.
        fetchInstallReferrer(mContext) { if (cont.isActive) cont.resume(Unit) }
    }

    /**
     * Resumes only while the continuation is active, so a callback arriving after cancellation or
     * after the first resume is ignored.
     */
    internal suspend fun callRemoteConfig() = suspendCancellableCoroutine<Unit> { cont ->
        RemoteConfigManager.fetchRemoteConfig {
            if (cont.isActive) cont.resume(Unit)
        }
    }

    // endregion

    // region Adjust — Core Init

    private fun checkAdjustUserPropertySaved(mContext: Context):Boolean{
        // This check is stricter than checkUserPropertySaved: it needs both isSaved and the Adjust
        // deeplink flag.
        val user = AppUserProperty().getAppUserProperty(mContext)
        return user.isSaved && user.is_adjust_deeplink_saved
    }

    /**
     * Starts the Adjust SDK and calls callback exactly once: at once if data is saved or Adjust
     * answered on an earlier run, otherwise when the deferred deeplink listener runs.
     */
    fun initAdjust(mContext: Context,callback: () -> Unit) {
        val isSaved = checkAdjustUserPropertySaved(mContext)

        Log.d(TAG, "initAdjust: isSaved = $isSaved")

        Adjust.getAttribution { attribution -> reportAdjustAttribution(attribution) }
        AdjustSamsungReferrer.readSamsungReferrer(mContext)
        AdjustXiaomiReferrer.readXiaomiReferrer(mContext)

        // Gói callback để chỉ invoke 1 lần
        val alreadyCalled = AtomicBoolean(false)
        // compareAndSet lets only the first of the immediate path and the deeplink listener run
        // callback. Any later call, from either one, does nothing.
        val safeCallback = {
            if (alreadyCalled.compareAndSet(false, true)) {
                Log.d(TAG, "initAdjust: callback called")
                callback.invoke()
            }
        }

        // The app token comes from UserWrapper.AJ_TOKEN and the environment is always production.
        val adJustConfig = AdjustConfig(mContext, UserWrapper.AJ_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION)
        adJustConfig.setLogLevel(LogLevel.VERBOSE)
        adJustConfig.setFbAppId(mContext.resources.getString(R.string.facebook_app_id))

        // Without these listeners a saved user gets no new Adjust attribution or deeplink
        // handling. Callback completion then relies on the immediate path below.
        if (!isSaved) {
            adJustConfig.setOnDeferredDeeplinkResponseListener(buildDeeplinkListener(mContext, safeCallback))
            adJustConfig.setOnAttributionChangedListener(buildAttributionListener(mContext))
        }

        Adjust.initSdk(adJustConfig)
        Adjust.getAdid { adid -> setAdjustAdId(adid) }

        // Đã lưu hoặc Adjust đã phản hồi trước đó: gọi callback ngay
        val userCalledDeepLink = SharePresManager.getBooleanSPR(SharePresManager.ADJUST_DEFERRED_DEEPLINK_CALLED, false)
        // The preference survives restarts. A user whose attribution arrived on an earlier launch,
        // but with no saved deeplink, is released here even though the listeners were registered
        // again.
        if (isSaved || userCalledDeepLink) {
            Log.d(TAG, "== Adjust safeCallback = isSaved: $isSaved userCalledDeepLink: $userCalledDeepLink")
            safeCallback.invoke()
        }
    }

    // endregion

    // region Install Referrer

    internal fun setUserProperty(mContext: Context, newMap: Map<String, Any?>) {
        // Writes each non-null entry to both Firebase Analytics and Qonversion custom properties.
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        // Set before the loop, so it becomes true even when every value in the map is null.
        SharePresManager.setBooleanSPR(SharePresManager.KEY_SAVED_USER_PROPERTY, true)
        for ((key, value) in newMap) {
            if (value != null) {
                try {
                    // Values are cut to 36 characters, the Firebase user-property value limit. A
                    // 50-character campaign keeps only its first 36.
                    val newValue = value.toString().take(36)
                    Log.d(TAG, "setUserProperty: [$key] = $newValue")
                    firebaseAnalytics.setUserProperty(key, newValue)
                    Qonversion.sharedInstance.setCustomUserProperty(key, newValue)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun fetchInstallReferrer(mContext: Context, callback: () -> Unit) {
        // Any saved source, including Adjust attribution, short-circuits the referrer lookup.
        if (checkUserPropertySaved(mContext)) {
            Log.d(TAG, "fetchInstallReferrer: already saved, skip")
            callback.invoke()
            return
        }
        val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(mContext).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        try {
                            val raw = referrerClient.installReferrer.installReferrer
                            // The referrer is a bare query string such as
                            // "utm_source=google-play&utm_campaign=c1". The "?" prefix lets Uri
                            // parse it, so utm_campaign becomes "c1".
                            val uri = Uri.parse("?$raw")
                            val ref = uri.getQueryParameter("utm_campaign")
                            val ref1 = uri.getQueryParameter("utm_content")
                            val ref2 = uri.getQueryParameter("utm_term")
                            Log.d(TAG, "InstallReferrer: campaign = $ref, adgroup = $ref1, creative = $ref2")
                            if (!ref.isNullOrEmpty() || !ref1.isNullOrEmpty() || !ref2.isNullOrEmpty()) {
                                // Checked again because an Adjust listener may have saved data
                                // while the connection was being set up.
                                if (!checkUserPropertySaved(mContext)) {
                                    val user = AppUserProperty().getAppUserProperty(mContext)
                                    user.is_first_launch = true
                                    user.campaign = ref
                                    user.af_adset = ref1
                                    user.af_ad = ref2
                                    // Unlike the Adjust paths, any utm value here marks the user
                                    // as non-organic, even when only utm_term is set.
                                    user.is_organic = false

                                    AppUserProperty.BuilderProperty()
                                        .setAppUserProperty(user)
                                        .save(mContext)

                                    val installReferrerParams = mapOf(
                                        Pair("aj_campaign", ref),
                                        Pair("aj_adgroup", ref1),
                                        Pair("aj_creative", ref2)
                                    )
                                    setUserProperty(mContext, installReferrerParams)
                                    Log.d(TAG, "== save user property with install Referrer")
                                    AppTrackingUtils.sendLogEventAllSources(mContext, "user_aj_segment", installReferrerParams)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "InstallReferrer Error: ${e.message}")
                        } finally {
                            // finally closes the client and calls back even when reading or
                            // parsing the referrer throws.
                            referrerClient.endConnection()
                            Log.d(TAG, "fetchInstallReferrer: callback called")
                            callback.invoke()
                        }
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        Log.e(TAG, "Install referrer not supported")
                        referrerClient.endConnection()
                        callback.invoke()
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        Log.e(TAG, "Install referrer service unavailable")
                        referrerClient.endConnection()
                        callback.invoke()
                    }
                    else -> {
                        Log.e(TAG, "Install referrer setup failed: $responseCode")
                        referrerClient.endConnection()
                        callback.invoke()
                    }
                }
            }

            // This can follow a completed setup, so the callback may run twice.
            // callInstallReferrer resumes only on the first call.
            override fun onInstallReferrerServiceDisconnected() {
                Log.e(TAG, "Install referrer disconnected")
                callback.invoke()
            }
        })
    }

    // endregion

    // region Parallel Init

    /**
     * Chạy song song Adjust + InstallReferrer, sau đó RemoteConfig, rồi gọi callBack trên main thread.
     */
    fun initUserProperty(mContext: Context, scope: CoroutineScope, callBack: () -> Unit) {
        // Each call launches a new coroutine on the IO dispatcher. The two async children inherit
        // that dispatcher and run in parallel.
        scope.launch(Dispatchers.IO) {
            val adjustJob = async { callAdjust(mContext) }
            val referrerJob = async { callInstallReferrer(mContext) }

            // Suspends until initAdjust's safeCallback fires, which may wait for Adjust's deferred
            // deeplink response.
            adjustJob.await()
            // join waits for the referrer job without reading a result; the job's only result is
            // Unit.
            referrerJob.join()

            Log.d(TAG, "== initAdjust & fetchInstallReferrer done")

            // Remote config is fetched only after both attribution sources finish, never at the
            // same time as them.
            callRemoteConfig()

            // Switches to Main so callers can touch UI in callBack.
            withContext(Dispatchers.Main) {
                Log.d(TAG, "== fetchRemoteConfig done")
                callBack.invoke()
            }
        }
    }

    // endregion

    fun checkUserPropertySaved(mContext : Context):Boolean{
        // Any source that saved the property makes this true, unlike checkAdjustUserPropertySaved.
        val user = AppUserProperty().getAppUserProperty(mContext)
        return user.isSaved
    }
}
