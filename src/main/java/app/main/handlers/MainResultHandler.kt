/*
 * Receives fragment results and activity results for the main activity. A fragment result about an
 * offer refreshes the home sale visibility, while activity results are routed by the kind given at
 * construction. Kind 1 reacts to the notification permission answer, kind 2 to a return from the
 * purchase screen, and other kinds only log the current screen. Each activity-result branch casts
 * the Any argument, so an instance must be registered with a launcher whose result type matches
 * its kind.
 */
package app.main.handlers

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.nav.NavHostHelper
import app.notification.NotificationScheduler
import app.offer.OfferType
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.orhanobut.hawk.Hawk

class MainResultHandler(
    private val activity: MainActivity,
    private val kind: Int
) : FragmentResultListener, ActivityResultCallback<Any> {

    /**
     * This ignores kind. A missing OFFER_TYPE yields null just like an unknown one, so only a
     * HOLIDAY_OFFER bundle passes the current destination to updateSaleHomeVisibility.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // An unknown offer type is treated as no offer
        val offerType = runCatching { OfferType.valueOf(bundle.getString("OFFER_TYPE").orEmpty()) }.getOrNull()
        if (offerType == OfferType.HOLIDAY_OFFER) {
            NavHostHelper.getNavController(activity).currentDestination?.let(activity::updateSaleHomeVisibility)
        }
    }

    override fun onActivityResult(o: Any) {
        when (kind) {
            // Notification permission request
            1 -> {
                val isGranted = o as Boolean
                if (!isGranted) {
                    Tracking.logEvent("notification_permission_denied")
                    NavHostHelper.getNavController(activity).currentDestination?.id?.let { dest ->
                        if (dest == R.id.valvaLioFragment || (dest == R.id.chatFragment && !Hawk.get("KEY_DIALOG_NOTIF_SHOW", false))) {
                            if (dest == R.id.chatFragment) {
                                Hawk.put("KEY_DIALOG_NOTIF_SHOW", true)
                            }
                            activity.showNotificationBanner()
                        }
                    }
                } else {
                    Tracking.logEvent("notification_permission_granted")
                    // A grant schedules two notifications through NotificationScheduler with
                    // different arguments.
                    NotificationScheduler.schedule(activity, 8, true)
                    NotificationScheduler.schedule(activity, 20, false)
                }
            }
            // Returning from the purchase screen; deep link users restart through the splash screen
            2 -> {
                o as ActivityResult
                if (RemoteConfigManager.userFlow is RemoteConfigManager.UserFlow.DeepLink) {
                    CacheSharedPreferences.convertUserFlow(RemoteConfigManager.UserFlow.Hybrid)
                    activity.startActivity(Intent(activity, SplashActivity::class.java))
                    activity.finish()
                } else {
                    // Returns outside the deep-link flow only log the destination label as a
                    // screen view; a null destination or label skips the log.
                    activity.navController.currentDestination?.label?.toString()?.let(Tracking::logScreen)
                }
            }
            else -> {
                o as ActivityResult
                // The ActivityResult content is not read; the return only triggers the screen log.
                activity.navController.currentDestination?.label?.toString()?.let(Tracking::logScreen)
            }
        }
    }
}
