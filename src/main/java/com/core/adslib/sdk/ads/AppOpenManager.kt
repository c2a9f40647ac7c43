/*
 * Watches single activities and the whole app process to decide, each time the app comes to the
 * foreground, whether to reload remote config and whether to show a resume ad. Activity callbacks
 * record the current activity, and the process onStart reads it. A splash screen registered
 * through setSplashActivityName only triggers the first config load. Any other screen triggers a
 * throttled config refresh, then either shows an app-open ad or emits on commandShowInterResumed
 * so a collector can show an interstitial. Two lazily built AppOpenAdUtils instances hold the
 * first-open ad and the resume ad.
 */
package com.core.adslib.sdk.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.core.adslib.sdk.ads.admob.AppOpenAdUtils
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.ads.base.BaseFullScreenAd
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.application.AppContext
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.support.baselib.LoggerSync
import com.core.support.baselib.SyncListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppOpenManager(private val application: Application) :
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * True until the first foreground start on a splash screen loads config;
     * clearDataBeforeInitSplash sets it back to true.
     */
    private var isFirstOpenSplash: Boolean = true
    /**
     * Splash classes are matched by simple name only, so classes in different packages with the
     * same simple name also match; duplicates are kept.
     */
    private val listSplashActivityStart = mutableListOf<Class<*>>()
    /**
     * Last activity seen while no full-screen ad was showing; the process onStart decides
     * everything from it.
     */
    private var currentActivity: Activity? = null
    /**
     * When false, onStart still refreshes config but neither shows an ad nor emits a command.
     */
    private var isEnableShowSplashAdOpen: Boolean = true

    private var lastTimeRefreshAPI: Long = 0L
    /**
     * A refresh is allowed once more than getTimeReloadApi units of 10 minutes (600 * 1000 ms)
     * have passed since the last scheduleLoadConfig; for example, a value of 3 gives 1,800,000 ms.
     */
    private fun isAllowRefreshConfig(): Boolean {
        val timeSafe = System.currentTimeMillis() - lastTimeRefreshAPI
        val timeDelay = AdsUtils.getTimeReloadApi(AppContext.get().context) * (600 * 1000L)
        return timeSafe > timeDelay
    }

    // =========================================================================================
    @Suppress("PrivatePropertyName")

    private val _commandShowInterResumed = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * replay = 1 lets a collector that subscribes after the emit still receive the last command.
     * DROP_OLDEST makes tryEmit always succeed by discarding the oldest buffered value.
     */
    val commandShowInterResumed = _commandShowInterResumed.asSharedFlow()

    /**
     * Each instance created adds its own registration to both callback sources.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private val appOpenAdFirst by lazy {
        AppOpenAdUtils(
            "AppOpenFirst",
            emptyList(),
            false
        )
    }

    /**
     * Built on first use with the resume ad ids read from AdsUtils at that moment;
     * scheduleLoadConfig later replaces them with ids read again after a successful sync.
     */
    private val appOpenAdResumed by lazy {
        AppOpenAdUtils(
            "AppOpenResumed",
            AdsUtils.getAppOpenAdResumed(application).toList(),
            true
        )
    }

    fun getAdFirst(): AppOpenAdUtils = appOpenAdFirst

    fun getAdResumed(): AppOpenAdUtils = appOpenAdResumed

    /**
     * Resets the splash gate and the show counter shared by all AppOpenAdUtils instances, so the
     * next splash start reloads config and the next app-open show skips the resume interval check.
     */
    fun clearDataBeforeInitSplash() {
        isFirstOpenSplash = true
        AppOpenAdUtils.countAppOpenShowed = 0
    }

    fun disableShowSplashAdOpen() {
        isEnableShowSplashAdOpen = false
    }

    fun enableShowSplashAdOpen() {
        isEnableShowSplashAdOpen = true
    }

    //========================================= Activity Lifecycle =========================================
    override fun onActivityResumed(activity: Activity) {
        // Skipped while a full-screen ad is up, so the ad's own activity does not become
        // currentActivity.
        if (BaseFullScreenAd.fullScreenAdShowing == null) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (BaseFullScreenAd.fullScreenAdShowing == null) {
            currentActivity = activity
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    //========================================= Lifecycle =========================================
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Tracking.logOpenApp(currentActivity)
        if (currentActivity != null) {
            // Splash start: config is loaded only on the first splash start after a reset, and no
            // ad is shown from this branch.
            if (isSplashActivityName()) {
                if (isFirstOpenSplash) {
                    scheduleLoadConfig()
                    isFirstOpenSplash = false
                }
            } else {
                // Other screens: refresh config only when the throttle allows it, then choose
                // between the app-open ad and the interstitial command using
                // RemoteConfigManager.isAdResume.
                if (isAllowRefreshConfig()) {
                    scheduleLoadConfig()
                }

                if (isEnableShowSplashAdOpen) {
                    if (!RemoteConfigManager.isAdResume(currentActivity!!)) {
                        showAppOpenResume(currentActivity!!)
                    } else {
                        _commandShowInterResumed.tryEmit(true)
                    }
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Tracking.logExitApp()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    private fun isSplashActivityName(): Boolean {
        // Returns false when no splash class is registered or no activity is recorded.
        if (currentActivity != null && listSplashActivityStart.isNotEmpty()) {
            val currentActivityName: String = currentActivity!!.javaClass.simpleName
            for (item: Class<*> in listSplashActivityStart) {
                if (TextUtils.equals(currentActivityName, item.simpleName))
                    return true
            }
        }
        return false
    }

    private fun scheduleLoadConfig() {
        // The timestamp is set before the null check, so even a call with no activity restarts the
        // throttle window.
        lastTimeRefreshAPI = System.currentTimeMillis()
        if (currentActivity == null) return
        LoggerSync.sync(currentActivity!!, object : SyncListener {
            override fun onSuccessMessage() {
                // Only the resume ad receives new ids; the first-open ad keeps its own.
                appOpenAdResumed.updateAdsId(AdsUtils.getAppOpenAdResumed(application).toList())
            }

            override fun onErrorMessage() {}
        })
    }

    private fun showAppOpenResume(activity: Activity) {
        // A first-open ad that is still loaded is shown first; otherwise the resume ad is shown,
        // and that ad reloads itself when it cannot show.
        if (appOpenAdFirst.state.value is Ads.State.LOADED) {
            appOpenAdFirst.show(activity)
        } else {
            appOpenAdResumed.show(activity)
        }
    }

    /**
     * Returns this so calls can be chained; an empty call changes nothing.
     */
    fun setSplashActivityName(vararg clsArr: Class<*>): AppOpenManager {
        if (clsArr.isEmpty()) {
            return this
        }

        listSplashActivityStart.addAll(clsArr.toList())
        return this
    }
}
