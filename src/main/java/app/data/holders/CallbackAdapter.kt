/*
 * One adapter class plays four unrelated callback roles, and value and type decide which role an
 * instance can play. The no-argument and map constructors hold an EnumMap of consent sources with
 * type 3, the String constructor holds a name with type 2, and the repository constructor uses
 * type 0. Each callback casts value to the object it needs (AdHolder, FontHolder, DeepLinkHost or
 * ChannelUtils), so calling it on an instance built for another role throws ClassCastException.
 * The consent setters and toString share the EnumMap.
 */
package app.data.holders

import android.app.BroadcastOptions
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.android.gms.internal.ads.ef_2

import java.util.EnumMap

import org.json.JSONException
import org.json.JSONObject

import app.ads.AdHolder
import app.compat.BroadcastCompat
import app.domain.repository.SubscriptionRepository
import app.font.FontHolder
import app.font.callback.TypefaceCallback
import app.measurement.AnalyticsEventListener
import app.measurement.ChannelUtils
import app.measurement.CollectCompleteHandler
import app.measurement.ConsentSource
import app.measurement.ConsentType
import app.measurement.DeepLinkHost

@Suppress("UNCHECKED_CAST")
class CallbackAdapter(
    val value: Any?,
    val type: Int
) : PAGInterstitialAdInteractionListener,
    CollectCompleteHandler,
    AnalyticsEventListener,
    TypefaceCallback {

    constructor() : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java),
        3
    )

    /**
     * Copies the entries into a new EnumMap, so later edits to the caller's map and to this one
     * stay separate; a null map throws at the !! and no instance is created.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>?) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java),
        3
    ) {
        value as MutableMap<ConsentType, ConsentSource>

        value.putAll(map!!)
    }

    constructor(name: String) : this(name, 2)

    constructor(subscriptionRepository: SubscriptionRepository) : this(subscriptionRepository, 0)

    /**
     * EnumMap rejects a null key with NullPointerException, while a null source is stored as
     * given.
     */
    fun setConsent(consentType: ConsentType?, consentSource: ConsentSource?) {
        val map = value as MutableMap<ConsentType?, ConsentSource?>
        map[consentType] = consentSource
    }

    /**
     * Maps a numeric source code to a ConsentSource and stores it for the specified ConsentType,
     * without changing other current values.
     */
    fun setConsentFromCode(consentType: ConsentType?, code: Int) {
        // Example: -10 stores MANIFEST, both -20 and 0 store API, and any code not listed, such as
        // 10, stores UNSET.
        val consentSource = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        val map = value as MutableMap<ConsentType?, ConsentSource?>
        map[consentType] = consentSource
    }

    override fun onAdClicked() {
        val callback = (value as AdHolder).callback
        // When no callback is attached, the click is dropped silently.
        if (callback != null) {
            callback.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val callback = (value as AdHolder).callback
        if (callback != null) {
            callback.onAdClosed()
        }
    }

    override fun onAdShowed() {
        val holder = value as AdHolder
        val callback = holder.callback
        // Opened is reported before impression; the second read uses !! and needs callback to
        // still be set between the two calls.
        if (callback != null) {
            callback.onAdOpened()
            holder.callback!!.reportAdImpression()
        }
    }

    override fun onTypefaceReceived(typeface: Typeface?) {
        val holder = value as FontHolder
        // Only a typeface the holder matches clears its dirty flag; any other typeface leaves the
        // flag as it was.
        if (holder.matches(typeface)) {
            holder.setDirty(false)
        }
    }

    /**
     * Any status other than 200, 204 or 304, or any throwable, skips to the failure warning at the
     * end. An empty body logs info and returns. Otherwise the JSON is parsed, the link is checked
     * against installed activities, an event is logged, and the link is saved to shared
     * preferences before a broadcast is sent.
     */
    override fun onDeepLinkResponse(statusCode: Int, throwable: Throwable?, response: ByteArray?) {
        val host = value as DeepLinkHost
        val logger = host.logger
        if (statusCode == 200 || statusCode == 204 || statusCode == 304) {
            if (throwable == null) {
                val sessionState = host.sessionState
                DeepLinkHost.requireState(sessionState)
                // Set before the body is examined, and nothing below resets it, so it stays true
                // on every later path, including empty bodies and parse errors.
                sessionState.isStoredResponseCorrupted.set(true)
                if (response != null && response.size != 0) {
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    val data = String(response)
                    try {
                        val jsonObject = JSONObject(data)
                        // A missing or blank deeplink key gives the empty default, which ends
                        // handling with the info log below.
                        val deepLinkUrl: String = jsonObject.optString("deeplink", "")
                        if (TextUtils.isEmpty(deepLinkUrl)) {
                            DeepLinkHost.requireLogger(logger)
                            logger.info.log("Deferred Deep Link is empty.")
                            return
                        }
                        val gclid: String = jsonObject.optString("gclid", "")
                        val gbraid: String = jsonObject.optString("gbraid", "")
                        val adSource: String = jsonObject.optString("gad_source", "")
                        // A missing timestamp is read as 0.0.
                        val timestampSeconds: Double = jsonObject.optDouble("timestamp", 0.0)
                        val params = Bundle()
                        val component = host.component
                        DeepLinkHost.requireState(component)
                        val componentHost = component.owner as DeepLinkHost
                        if (!TextUtils.isEmpty(deepLinkUrl)) {
                            val context = componentHost.context
                            val activities = context.packageManager.queryIntentActivities(
                                Intent("android.intent.action.VIEW", Uri.parse(deepLinkUrl)),
                                0
                            )
                            // Only a link that some installed activity can open is accepted
                            if (activities != null && !activities.isEmpty()) {
                                if (!TextUtils.isEmpty(gbraid)) {
                                    params.putString("gbraid", gbraid)
                                }
                                if (!TextUtils.isEmpty(adSource)) {
                                    params.putString("gad_source", adSource)
                                }
                                // gclid is always added, even when empty, while gbraid and
                                // gad_source are added only when non-empty.
                                params.putString("gclid", gclid)
                                params.putString("_cis", "ddp")
                                // The event is logged before the link is saved, so it goes out
                                // even if saving fails below.
                                host.analytics.logEvent("auto", params, "_cmp")
                                if (TextUtils.isEmpty(deepLinkUrl)) {
                                    return
                                }
                                try {
                                    val editor = context.getSharedPreferences(
                                        "google.analytics.deferred.deeplink.prefs",
                                        0,
                                    ).edit()
                                    editor.putString("deeplink", deepLinkUrl)
                                    // Saved as the raw bits of the double, so a reader must use
                                    // Double.fromBits to get it back; for example, 1.5 is saved as
                                    // 4609434218613702656.
                                    editor.putLong("timestamp", timestampSeconds.toRawBits())
                                    // When commit fails, the method returns with no log and no
                                    // broadcast.
                                    if (!editor.commit()) {
                                        return
                                    }
                                } catch (e: RuntimeException) {
                                    // This path logs through the component owner's logger, not
                                    // through host.logger.
                                    val componentLogger = (component.owner as DeepLinkHost).logger
                                    DeepLinkHost.requireLogger(componentLogger)
                                    componentLogger.errors.logWithArg(e, "Failed to persist Deferred Deep Link. exception")
                                    return
                                }
                                val intent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                                val broadcastContext = componentHost.context
                                // Before API 34 a plain broadcast is sent; from API 34 on,
                                // BroadcastCompat sends it with BroadcastOptions built from
                                // makeBasic.
                                if (Build.VERSION.SDK_INT < 34) {
                                    broadcastContext.sendBroadcast(intent)
                                    return
                                }
                                BroadcastCompat.sendBroadcast(
                                    broadcastContext,
                                    intent,
                                    BroadcastCompat.configureOptions(BroadcastOptions.makeBasic()).toBundle()
                                )
                                return
                            }
                        }
                        // Reached when no installed activity can open the link; the warning
                        // carries the gclid, gbraid and link values.
                        DeepLinkHost.requireLogger(logger)
                        logger.warnings.logWithArgs(
                            "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                            gclid,
                            gbraid,
                            deepLinkUrl
                        )
                        return
                    } catch (jsonException: JSONException) {
                        DeepLinkHost.requireLogger(logger)
                        logger.errors.logWithArg(
                            jsonException,
                            "Failed to parse the Deferred Deep Link response. exception"
                        )
                    }
                    // After a parse failure the method returns here, so the network warning at the
                    // end is not logged.
                    return
                }
                DeepLinkHost.requireLogger(logger)
                logger.info.log("Deferred Deep Link response empty.")
                return
            }
        }
        // Reached for any status code not listed above, or for an accepted status that arrived
        // with a throwable.
        DeepLinkHost.requireLogger(logger)
        logger.warnings.logWithStatus(
            statusCode,
            "Network Request for Deferred Deep Link failed. response, exception",
            throwable
        )
    }

    override fun toString(): String {
        // Type 2 returns the held name; every type other than 2 and 3 uses the default Object
        // string.
        return when (type) {
            3 -> {
                // Starts with the character 1 and appends one codeChar per ConsentType in
                // declaration order, using UNSET for types with no entry, so the result is always
                // one character longer than the number of ConsentType values.
                val builder = StringBuilder("1")
                for (consentType in ConsentType.values()) {
                    val map = value as EnumMap<ConsentType, ConsentSource?>
                    var consentSource = map[consentType]
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET
                    }
                    builder.append(consentSource.codeChar)
                }
                builder.toString()
            }

            2 -> {
                value as String
            }

            else -> super.toString()
        }
    }

    override fun onAnalyticsEvent(packageName: String?, eventName: String?, bundle: Bundle?) {
        val channel = value as ChannelUtils
        // An empty or null package name drops the event without queuing it, and an error is logged
        // only when the channel has a host.
        if (TextUtils.isEmpty(packageName)) {
            val host = channel.host
            if (host != null) {
                val logger = host.logger
                DeepLinkHost.requireLogger(logger)
                logger.errors.logWithArg(eventName, "AppId not known when logging event")
            }
            return
        }
        // A valid event is handed to the channel's executor, so it is handled when that executor
        // runs the task, not within this call.
        channel.executor().execute(ef_2(
            this, packageName, eventName, bundle, 12, false
        ))
    }

}
