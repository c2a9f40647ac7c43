@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.facebook

import android.content.Context
import app.reflect.PrivateAccess
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import java.util.concurrent.Executor

// The Facebook SDK's classes under the names the decompiled feature callbacks use
// (com.core.adslib.sdk.iap.segment.handlers.MultiActionHandler).

/** FacebookSdk: its context, app id, executor, domain and the three feature flags. */
object s_2 {
    var l: Boolean by FacebookSdk::hasCustomTabsPrefetching
    var m: Boolean by FacebookSdk::ignoreAppSwitchToLoggedOut
    var n: Boolean by FacebookSdk::bypassAppSwitch
    val q: String get() = FacebookSdk.getFacebookDomain()

    fun a(): Context = FacebookSdk.getApplicationContext()

    fun b(): String = FacebookSdk.getApplicationId()

    fun c(): Executor = FacebookSdk.getExecutor()
}

/** UserSettingsManager's automatic app-event logging setting. */
object m0_2 {
    fun c(): Boolean = UserSettingsManager.getAutoLogAppEventsEnabled()
}

/** A GraphRequest; d() sends it in the background. */
class c0_2(token: AccessToken?, path: String?, parameters: android.os.Bundle?, method: HttpMethod?, callback: GraphRequest.Callback?) {
    private val request = GraphRequest(token, path, parameters, method, callback)

    fun d(): GraphRequestAsyncTask = request.executeAsync()

    override fun toString() = request.toString()
}

typealias g0_2 = HttpMethod

typealias h0_2 = LoggingBehavior

/** GraphRequest callbacks merged by R8; 1 is the CAPI manager's settings answer. */
class x_2(private val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        if (kind == 1) {
            PrivateAccess.call(null, AppEventsCAPIManager::class.java, "enable\$lambda-0", arrayOf(GraphResponse::class.java), response)
        }
    }
}
