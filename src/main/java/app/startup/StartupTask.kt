/*
 * Runs one startup job per instance, chosen by taskId when run is called: loading and caching
 * models for ModelManager, setting FeatureInitializer and IntegrityManager flags, loading
 * RestrictionManager rules, logging purchases and subscriptions through PurchaseLogger, or
 * restoring the last session into SessionManager. Many branches are wrapped in ExceptionGuard:
 * they skip their work when isCrashing reports the owning class and pass any Throwable to
 * handleThrowable, so it does not escape run. Separate instances share state only through the
 * singletons they touch, such as ModelManager, FeatureInitializer.enabled, RulesStore and
 * SessionManager.currentSession.
 */
package app.startup

import android.app.ActivityManager
import android.preference.PreferenceManager
import billing.BillingReflection
import billing.PurchaseLogger
import billing.PurchaseTracker
import com.applovin.impl.z6_2
import com.facebook.appevents.j_2
import com.facebook.appevents.k_2
import com.facebook.appevents.l
import com.facebook.appevents.o_2
import com.facebook.internal.b0_2
import com.facebook.internal.n_2
import com.facebook.internal.p_2
import com.facebook.internal.r_2
import com.facebook.internal.w_2
import com.facebook.internal.z_2
import com.facebook.s_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.android.gms.internal.ads.k51
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import common.CallingAppInfo
import config.AppEventsSettings
import events.EventBuffer
import features.FeatureInitializer
import guard.ExceptionGuard
import integrity.IntegrityManager
import io.appmetrica.analytics.impl.q0_2
import monitor.ProcessStateChecker
import org.json.JSONException
import org.json.JSONObject
import parsing.RuleParser
import restrictions.RestrictionManager
import restrictions.RulesStore
import session.SessionManager
import java.util.HashSet
import java.util.UUID

/** Runs one of several SDK startup jobs, selected by [taskId]. */
class StartupTask(val taskId: Int) : Runnable {

    /**
     * Each taskId maps to one branch; ids above 17 and negative ids all fall to the
     * session-restore branch at the end.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val modelManager = ModelManager
                if (!ExceptionGuard.isCrashing(ModelManager::class.java)) {
                    try {
                        val sharedPreferences = s_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val string = sharedPreferences.getString("models", null)
                        // A missing or empty cached string gives an empty JSONObject, which can
                        // never count as fresh, so a fetch follows. A malformed string makes
                        // JSONObject throw, and the empty Exception catch then ends the job with
                        // no fetch and no models applied.
                        var models = if (string != null && string.length != 0) JSONObject(string) else JSONObject()
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        var isCacheFresh = false
                        // The cache counts as fresh only if the ModelRequest feature is on, the
                        // cached models are non-empty, ModelManager is not flagged as crashing,
                        // and a timestamp was stored.
                        if (p_2.b(n_2.ModelRequest) && models.length() != 0 &&
                            !ExceptionGuard.isCrashing(modelManager) && requestTimestamp != 0L
                        ) {
                            // 259200000 ms is 3 × 24 × 3600 × 1000. For example, a timestamp 80
                            // hours old gives 288000000 ms, which is not below the limit, so the
                            // models are fetched again.
                            try {
                                // Cached models are reused for three days.
                                isCacheFresh = System.currentTimeMillis() - requestTimestamp < 259200000L
                            } catch (th: Throwable) {
                                ExceptionGuard.handleThrowable(modelManager, th)
                            }
                        }
                        if (!isCacheFresh) {
                            // A null from fetchModels ends the job early, leaving the old cache
                            // and timestamp in place and applying nothing.
                            models = modelManager.fetchModels() ?: return
                            // Storing the current time restarts the freshness window checked
                            // above.
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // Cached and fetched models take the same path from here: they are added
                        // first and applied second.
                        modelManager.addModels(models)
                        modelManager.applyModels()
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(ModelManager::class.java, th)
                    }
                }
            }
            1 -> {
                // This job is guarded by ModelManager's crash state, not by FeatureInitializer's.
                if (!ExceptionGuard.isCrashing(ModelManager::class.java)) {
                    try {
                        FeatureInitializer.initialize()
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(ModelManager::class.java, th)
                    }
                }
            }
            2 -> {
                if (!ExceptionGuard.isCrashing(ModelManager::class.java)) {
                    try {
                        // A Throwable raised inside is reported against IntegrityManager; only one
                        // that escapes that handler reaches the outer ModelManager handler.
                        if (!ExceptionGuard.isCrashing(IntegrityManager::class.java)) {
                            try {
                                // initialized is set before the read below, so it stays true even
                                // if that read throws.
                                IntegrityManager.initialized = true
                                IntegrityManager.checked = r_2.b("FBSDKFeatureIntegritySample", s_2.b(), false)
                            } catch (th: Throwable) {
                                ExceptionGuard.handleThrowable(IntegrityManager::class.java, th)
                            }
                        }
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(ModelManager::class.java, th)
                    }
                }
            }
            3 -> z6_2.c()
            4 -> com.facebook.appevents.d_2.a()
            5 -> {
                if (!ExceptionGuard.isCrashing(j_2::class.java)) {
                    try {
                        j_2.c = null
                        val appEventsConstant = l.c
                        if (AppEventsSettings.getFlushMode() != 2) {
                            j_2.d(o_2.TIMER)
                        }
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(j_2::class.java, th)
                    }
                }
            }
            // The current buffer goes to k_2.s before the field is replaced with a new
            // EventBuffer(7); swapping the two steps would hand over the new buffer instead.
            6 -> {
                if (!ExceptionGuard.isCrashing(j_2::class.java)) {
                    try {
                        k_2.s(j_2.a)
                        j_2.a = EventBuffer(7)
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(j_2::class.java, th)
                    }
                }
            }
            // The HashSet removes duplicates, so each distinct a value among the buffer's keys is
            // passed to w_2.k once, however many keys share it.
            7 -> {
                val appIds = HashSet<String>()
                val eventBuffer = j_2.a
                var events: Set<com.facebook.appevents.b_2>? = null
                if (!ExceptionGuard.isCrashing(j_2::class.java)) {
                    try {
                        // If the guard is on or this read throws, events stays null and orEmpty
                        // turns both loops into no-ops.
                        events = j_2.a.keys() as Set<com.facebook.appevents.b_2>
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(j_2::class.java, th)
                    }
                }
                for (event in events.orEmpty()) {
                    appIds.add(event.a)
                }
                // These calls run outside any ExceptionGuard block, so a Throwable from w_2.k
                // escapes run.
                for (appId in appIds) {
                    w_2.k(appId, true)
                }
            }
            8 -> {
                val isRunning = b0_2.c
                // When b0_2 is flagged as crashing, nothing runs and isRunning keeps its current
                // value.
                if (!ExceptionGuard.isCrashing(b0_2::class.java)) {
                    try {
                        try {
                            for (listener in b0_2.b) {
                                (listener as z_2).a(true)
                            }
                        } finally {
                            // The finally block clears isRunning even when a listener throws or is
                            // not a z_2; that Throwable then reaches handleThrowable.
                            isRunning.set(false)
                        }
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(b0_2::class.java, th)
                    }
                }
            }
            9 -> CrashlyticsWorker.c()
            10 -> {
                if (!ExceptionGuard.isCrashing(FeatureInitializer::class.java)) {
                    try {
                        val enabled = FeatureInitializer.enabled
                        // Only the first run that finds enabled false starts the tracker; later
                        // runs see true and do nothing.
                        if (!enabled.get()) {
                            enabled.set(true)
                            FeatureInitializer.tracker.start()
                        }
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(FeatureInitializer::class.java, th)
                    }
                }
            }
            11 -> {
                val receiverConstant = AlarmManagerSchedulerBroadcastReceiver.a
            }
            12 -> q0_2.e()
            13 -> {
                if (!ExceptionGuard.isCrashing(ProcessStateChecker::class.java)) {
                    try {
                        // Any Exception, including a ClassCastException when the service is not an
                        // ActivityManager, is swallowed with no handling; only other Throwables
                        // reach handleThrowable.
                        val systemService = s_2.a().getSystemService("activity")
                        ProcessStateChecker.check(systemService as ActivityManager)
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(ProcessStateChecker::class.java, th)
                    }
                }
            }
            14 -> {
                if (!ExceptionGuard.isCrashing(RestrictionManager::class.java)) {
                    try {
                        val context = s_2.a()
                        val identifiers = com.facebook.internal.g_2.b(context)
                        // Rules are loaded and the manager enabled only when g_2.b returns null or
                        // an object whose e is false.
                        if (identifiers == null || !identifiers.e) {
                            val restrictionManager = RestrictionManager
                            if (!ExceptionGuard.isCrashing(restrictionManager)) {
                                try {
                                    val appSettings = w_2.k(s_2.b(), false)
                                    if (appSettings != null) {
                                        val rulesFromServer = appSettings.j
                                        if (rulesFromServer != null) {
                                            val rules = RulesStore.rules
                                            try {
                                                // The old rules are cleared before parsing, so a
                                                // JSONException raised by JSONObject or parseRules
                                                // leaves the store without them, and that exception
                                                // is swallowed.
                                                RulesStore.getRules().clear()
                                                RuleParser.parseRules(JSONObject(rulesFromServer))
                                            } catch (e: JSONException) {
                                            }
                                        }
                                    }
                                } catch (th: Throwable) {
                                    ExceptionGuard.handleThrowable(restrictionManager, th)
                                }
                            }
                            // enabled is set even when the settings or server rules are null, or
                            // loading them failed, because the inner guard handles those failures
                            // without skipping this line.
                            RestrictionManager.enabled = true
                        }
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(RestrictionManager::class.java, th)
                    }
                }
            }
            15 -> {
                val context = s_2.a()
                var purchases: ArrayList<String>? = BillingReflection.getInAppPurchases(context, PurchaseLogger.billingService)
                // Purchase history is read only when the in-app purchase list comes back empty.
                if (purchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    var history: ArrayList<String>? = null
                    if (!ExceptionGuard.isCrashing(BillingReflection::class.java)) {
                        try {
                            val emptyPurchases = ArrayList<String>()
                            // When there is no billing service, or the IInAppBillingService class
                            // or its getPurchaseHistory method cannot be found, history becomes an
                            // empty list rather than null.
                            history = if (billingService != null) {
                                val billing = BillingReflection
                                val billingClass = billing.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                                if (billingClass != null && billing.findMethod(billingClass, "getPurchaseHistory") != null) {
                                    billing.filterPurchases(billing.getPurchaseHistory(context, billingService))
                                } else {
                                    emptyPurchases
                                }
                            } else {
                                emptyPurchases
                            }
                        } catch (th: Throwable) {
                            ExceptionGuard.handleThrowable(BillingReflection::class.java, th)
                        }
                    }
                    // If the guard is on or a Throwable was handled, history stays null, and that
                    // null replaces purchases before logging.
                    purchases = history
                }
                // In-app purchases are logged with false here and in branch 16; true goes only
                // with the subscription list.
                PurchaseLogger.logPurchases(context, purchases, false)
            }
            // In-app purchases are logged first. Subscriptions, fetched under the type "subs", are
            // logged second, and the null list is still passed when the guard blocks the fetch.
            16 -> {
                val context = s_2.a()
                PurchaseLogger.logPurchases(context, BillingReflection.getInAppPurchases(context, PurchaseLogger.billingService), false)
                val billingService = PurchaseLogger.billingService
                var subscriptions: ArrayList<String>? = null
                if (!ExceptionGuard.isCrashing(BillingReflection::class.java)) {
                    try {
                        val billing = BillingReflection
                        subscriptions = billing.filterPurchases(billing.getPurchases(billingService, "subs", context))
                    } catch (th: Throwable) {
                        ExceptionGuard.handleThrowable(BillingReflection::class.java, th)
                    }
                }
                PurchaseLogger.logPurchases(context, subscriptions, true)
            }
            17 -> PurchaseTracker.start()
            else -> {
                // A session that is already in memory is kept; the stored one is read only when
                // currentSession is null.
                if (SessionManager.currentSession == null) {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(s_2.a())
                    val startTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val endTime = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionId = sharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // Start time, end time and session id must all be stored, or currentSession
                    // stays null. For example, a start of 1000 with an end of 0 yields null.
                    SessionManager.currentSession = if (startTime != 0L && endTime != 0L && sessionId != null) {
                        val session = k51(startTime, endTime)
                        session.a = sharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(s_2.a())
                        var sourceInfo: CallingAppInfo? = null
                        // Source info stays null unless the calling-package key is present in the
                        // same default preferences.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null,
                            )
                            val openedByAppLink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false,
                            )
                            sourceInfo = CallingAppInfo(callingPackage, openedByAppLink, 3)
                        }
                        session.f = sourceInfo
                        session.e = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException for a malformed stored
                        // id, and nothing in this branch catches it, so run fails.
                        session.d = UUID.fromString(sessionId)
                        session
                    } else {
                        null
                    }
                }
                Unit
            }
        }
    }
}
