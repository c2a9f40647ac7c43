/*
 * Wraps the User Messaging Platform consent flow in one process-wide instance.
 * gatherConsentReCheckToShow first requests a consent information update. On success it loads and
 * shows the consent form only if the platform says one is required; on failure it skips the form.
 * Both paths log a Firebase event and end by calling the listener once, with the request's
 * FormError on failure or with the form step's error, null when that step succeeds. canRequestAds
 * and isPrivacyOptionsRequired read the cached ConsentInformation, so they reflect the last
 * completed update.
 */
package com.core.adslib.sdk.common.ump

import android.app.Activity
import android.content.Context
import com.core.adslib.sdk.common.utils.AdsUtils
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics

class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }

    fun gatherConsentReCheckToShow(
        activity: Activity,
        admobAppID: String?,
        listener: OnConsentGatheringCompleteListener
    ) {
        // In test mode the request treats the device as being in the EEA and registers this
        // device's hashed id, so the consent form can appear on test hardware.
        val params = if (AdsUtils.isTest) {
            ConsentRequestParameters.Builder()
                .setAdMobAppId(admobAppID)
                .setConsentDebugSettings(
                    ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(AdsUtils.getTestDevice(activity))
                        .build()
                )
                .build()
        } else {
            ConsentRequestParameters.Builder()
                .setAdMobAppId(admobAppID)
                .build()
        }

        consentInformation.requestConsentInfoUpdate(
            activity, params,
            { loadConsentFormIfRequired(activity, listener) },
            { requestConsentError: FormError? ->
                onConsentRequestFailed(
                    activity,
                    listener,
                    requestConsentError!!
                )
            }
        )
    }

    /**
     * True only when the platform reports REQUIRED; before a consent information update has
     * completed the status is not yet known, so this reads false.
     */
    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        // The Firebase event is logged before the form is shown, so it counts openings from
        // settings, not completed forms.
        FirebaseAnalytics.getInstance(activity).logEvent("ConsentForm_ShowFromSetting", null)

        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        private var instance: GoogleMobileAdsConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            // The first caller's context is kept for the life of the process; later calls ignore
            // their context argument.
            if (instance == null) {
                instance = GoogleMobileAdsConsentManager(context)
            }
            return instance!!
        }

        private fun loadConsentFormIfRequired(
            activity: Activity,
            listener: OnConsentGatheringCompleteListener
        ) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { loadAndShowError: FormError? ->
                FirebaseAnalytics.getInstance(activity).logEvent("ConsentUpdate_Available", null)

                listener.consentGatheringComplete(loadAndShowError)
            }
        }

        private fun onConsentRequestFailed(
            activity: Activity,
            listener: OnConsentGatheringCompleteListener,
            requestConsentError: FormError
        ) {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "ConsentUpdate_Fail_" + requestConsentError.errorCode, null
            )

            listener.consentGatheringComplete(requestConsentError)
        }
    }
}
