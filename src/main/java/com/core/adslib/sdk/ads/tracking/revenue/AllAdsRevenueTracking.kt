/*
 * Reports the revenue of one paid AdMob impression to several analytics and attribution services.
 * setRevenueAdmobEvent is the entry point: given a non-null AdValue it calls the custom and
 * Firebase sender, then Adjust, then the Facebook app-events sender, then TikTok. Each sender
 * builds its own payload from the same inputs. Every sender turns the micro-unit valueMicros into
 * whole currency units by dividing by one million. The last Firebase event also scales that amount
 * by the percentage from getRateRevenue. No state is kept between calls.
 */
package com.core.adslib.sdk.ads.tracking.revenue

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.getTopFragmentName
import com.core.support.baselib.SupportManager
import com.facebook.appevents.l
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTAdRevenueEvent
import org.json.JSONException
import org.json.JSONObject

object AllAdsRevenueTracking {

    /**
     * Returns the percentage applied to the scaled Firebase revenue event; when uapps is null the
     * default of 100 leaves the amount unchanged.
     */
    @JvmStatic
    fun getRateRevenue(context: Context): Int {
        return SupportManager.getInstance(context).uapps?.issplash ?: 100
    }

    @JvmStatic
    fun sendAdRevenueAdmobAdjust(
        context: Context,
        info: AdapterResponseInfo?,
        value: AdValue,
        adFormat: String?,
        adUnitId: String?
    ) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        // Micros become currency units, so 1,500,000 micros is reported as 1.5 in the ad value's
        // own currency code.
        adRevenue.setRevenue(value.valueMicros / 1000000.0, value.currencyCode)
        adRevenue.setAdRevenueNetwork(info?.adSourceName)
        Adjust.trackAdRevenue(adRevenue)
    }

    @JvmStatic
    fun sentEventFacebookRevenueAdmob(
        context: Context,
        info: AdapterResponseInfo?,
        value: AdValue?,
        adFormat: String?,
        adUnitId: String?
    ) {
        // A null value sends nothing here, so this event is only logged when the revenue is known.
        if (value != null) {
            val params = Bundle()
            params.putString("ad_platform", "ADMOD")
            params.putString("ad_format", adFormat)
            params.putString("ad_unit_name", adUnitId)
            params.putDouble("value", value.valueMicros / 1000000.0)
            params.putString("currency", "USD")
            info?.let { params.putString("ad_source", it.adSourceName) }
            val events = l(context, null)
            events.d("paid_ad_impression", params)
        }
    }

    @JvmStatic
    fun sentEventRevenueAdmob(
        activity: Activity,
        info: AdapterResponseInfo?,
        value: AdValue?,
        adFormat: String?,
        adUnitId: String?,
        placement: String?
    ) {
        val paramsAdx = Bundle()
        paramsAdx.putString("ad_format", adFormat)
        paramsAdx.putString("ad_platform", "ADMOB")
        info?.let { paramsAdx.putString("ad_network", it.adSourceName) }
        paramsAdx.putString("ad_unit_id", adUnitId)
        paramsAdx.putString("placement", placement)
        paramsAdx.putString("screen_name", activity.getTopFragmentName())
        // When value is null the custom event is still logged, only without a value key.
        if (value != null) {
            paramsAdx.putDouble("value", value.valueMicros / 1000000.0)
        }
        Tracking.log("ad_impression_custom", paramsAdx)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        if (value != null) {
            val params = Bundle()
            params.putString("ad_platform", "ADMOD")
            params.putString("ad_format", adFormat)
            params.putString("ad_unit_name", adUnitId)
            params.putDouble("value", value.valueMicros / 1000000.0)
            params.putString("currency", "USD")
            info?.let { params.putString("ad_source", it.adSourceName) }
            // The same bundle is logged under three event names.
            firebaseAnalytics.logEvent("ad_impression1", params)
            firebaseAnalytics.logEvent("ad_impression2", params)
            firebaseAnalytics.logEvent("ad_impression3", params)

            val rateRev = getRateRevenue(activity)
            val paramsRevenue = Bundle()
            paramsRevenue.putString("ad_platform", "ADMOD")
            paramsRevenue.putString("ad_format", adFormat)
            paramsRevenue.putString("ad_unit_name", adUnitId)
            // Multiplying by rateRev before dividing by 100,000,000 both converts micros and
            // applies the percentage: 2,500,000 micros at rate 80 gives 2.5 × 0.8 = 2.0.
            paramsRevenue.putDouble("value", (value.valueMicros * rateRev) / 100000000.0)
            paramsRevenue.putString("currency", "USD")
            info?.let { paramsRevenue.putString("ad_source", it.adSourceName) }
            firebaseAnalytics.logEvent("ad_impression4", paramsRevenue)
        }
    }

    @JvmStatic
    fun sentEventRevenueTiktok(
        context: Context?, info: AdapterResponseInfo?,
        value: AdValue?, adFormat: String?, adUnitId: String?
    ) {
        value?.let {
            val props = JSONObject()
            // A failed put is only logged; the event below is still built and sent with whatever
            // fields were added before the failure.
            try {
                props.put("ad_platform", "ADMOD")
                props.put("ad_format", adFormat)
                props.put("ad_unit_name", adUnitId)
                props.put("value", value.valueMicros / 1000000.0)
                props.put("currency", value.currencyCode)
                info?.let { props.put("ad_source", it.adSourceName) }
            } catch (e: JSONException) {
                Log.e("TiktokRevenue", "sentEventRevenueTiktok: ${e.message}")
            }

            val event = TTAdRevenueEvent.newBuilder(props).build()
            TikTokBusinessSdk.trackTTEvent(event)
        }
    }

    @JvmStatic
    fun setRevenueAdmobEvent(
        activity: Activity,
        info: AdapterResponseInfo?,
        value: AdValue?,
        adFormat: String?,
        adUnitId: String?,
        placement: String?,
    ) {
        // The null check guards all four senders, so no service gets a report when the ad value is
        // missing; sendAdRevenueAdmobAdjust in particular takes a non-null AdValue.
        if (value != null) {
            // Tracking
            sentEventRevenueAdmob(activity, info, value, adFormat, adUnitId, placement)

            // Adjust Revenue
            sendAdRevenueAdmobAdjust(activity, info, value, adFormat, adUnitId)

            // Facebook Revenue
            sentEventFacebookRevenueAdmob(activity, info, value, adFormat, adUnitId)

            // Tiktok Revenue
            sentEventRevenueTiktok(activity, info, value, adFormat, adUnitId)
        }
    }
}
