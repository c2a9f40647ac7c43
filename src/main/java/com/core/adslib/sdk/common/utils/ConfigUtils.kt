/*
 * Sorts the current user into groups using the stored AppUserProperty attribution record and the
 * mobile network's country. Each public group check loads a fresh AppUserProperty through
 * AppContext and passes it to a private matcher. The matchers test is_organic, or look for a word
 * inside campaign or media_source. The country checks read TelephonyManager's networkCountryIso,
 * uppercase it and look it up in one of two fixed code lists.
 */
package com.core.adslib.sdk.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.TELEPHONY_SERVICE
import android.telephony.TelephonyManager
import com.core.adslib.sdk.application.AppContext
import com.core.adslib.sdk.iap.segment.model.AppUserProperty
import java.util.Locale

object ConfigUtils {
    /**
     * Holds the uppercase two-letter codes for the tier-one check. "RS" is in both lists, so a
     * user on an RS network passes both tier checks.
     */
    private val COUNTRY_ONE_CODE = mutableListOf(
        "US",
        "JP",
        "JA",
        "CA",
        "DE",
        "IE",
        "KO",
        "AU",
        "GB",
        "PR",
        "AE",
        "BE",
        "RS",
        "CH",
        "SE",
        "NL",
        "FR",
        "DK",
        "IT"
    )
    private val COUNTRY_SECOND_CODE =
        mutableListOf(
            "BR",
            "AR",
            "BO",
            "CR",
            "HU",
            "ID",
            "MX",
            "SG",
            "QA",
            "CL",
            "TH",
            "ZA",
            "UA",
            "RS",
            "TR",
            "EG"
        )
    /**
     * A null property is not IAP. Otherwise every non-organic user counts as IAP, whatever the
     * campaign.
     */
    private fun isUserCampaignIAP(p: AppUserProperty?): Boolean {
        return p?.let {
            !p.is_organic
        } ?: false
    }

    private fun isUserOrganicGoogle(context: Context): Boolean {
        // Reads the media source from the given context, but isUserGroupOrganic loads its own copy
        // through AppContext.
        return isUserGroupGoogle(AppUserProperty().getAppUserProperty(context)) && isUserGroupOrganic()
    }

    private fun isUserGroupFB(p: AppUserProperty?): Boolean {
        return p?.let {
            // Both sides are uppercased with the default locale, so case is ignored even though
            // contains is called with ignoreCase false. For example, "facebook_ads" becomes
            // "FACEBOOK_ADS" and matches.
            p.media_source.uppercase(Locale.getDefault()).contains(
                "FACEBOOK".uppercase(Locale.getDefault()),
                false
            )
        } ?: false
    }

    private fun isUserGroupGoogle(p: AppUserProperty?): Boolean {
        return p?.let {
            p.media_source.uppercase(Locale.getDefault()).contains(
                "GOOGLE".uppercase(Locale.getDefault()),
                false
            )
        } ?: false
    }

    private fun isUserGroupOrganic(): Boolean {
        // Ignores any caller's context and always reads through the application-wide AppContext.
        val p = AppUserProperty().getAppUserProperty(AppContext.get().context)
        return p.is_organic
    }

    private fun isUserCampaignCPI(p: AppUserProperty?): Boolean {
        return p?.let {
            p.campaign.uppercase(Locale.getDefault()).contains(
                "CPI".uppercase(Locale.getDefault()),
                false
            )
        } ?: false
    }

    private fun isUserCampaignROAS(p: AppUserProperty?): Boolean {
        return p?.let {
            // Matches any campaign containing "IAA", ignoring case; for example, "summer_iaa_v2"
            // returns true.
            p.campaign.uppercase(Locale.getDefault()).contains(
                "IAA".uppercase(Locale.getDefault()),
                false
            )
        } ?: false
    }

    const val USER_GROUP_IAP = "IAP"

    const val USER_GROUP_ORGANIC = "origin"
    fun isUserGroupCPI(): Boolean {
        // Each call loads the property again, so the result follows whatever was stored last.
        return AppUserProperty().getAppUserProperty(AppContext.get().context).let { p ->
            isUserCampaignCPI(p)
        }
    }

    fun isUserGroupIAA(): Boolean {
        return AppUserProperty().getAppUserProperty(AppContext.get().context).let { p ->
            isUserCampaignROAS(p)
        }
    }

    fun isUserGroupIAP(): Boolean {
        return AppUserProperty().getAppUserProperty(AppContext.get().context).let { p ->
            isUserCampaignIAP(p)
        }
    }


    @SuppressLint("HardwareIds")
    fun isUserCountryTierOne(context: Context): Boolean {
        val manager: TelephonyManager =
            context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        var country = manager.networkCountryIso
        // Uppercasing with Locale.ROOT keeps the lookup independent of the device language; for
        // example, "jp" becomes "JP" and is found in the tier-one list.
        return COUNTRY_ONE_CODE.contains(country!!.uppercase(Locale.ROOT))
    }

    @SuppressLint("HardwareIds")
    fun isUserCountryTier2(context: Context): Boolean {
        val manager: TelephonyManager =
            context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        var country = manager.networkCountryIso
        // Uses the same lookup as the tier-one check, but against COUNTRY_SECOND_CODE; for
        // example, "br" becomes "BR" and matches.
        return COUNTRY_SECOND_CODE.contains(country!!.uppercase(Locale.ROOT))
    }
}
