/*
 * Central helper for ads and purchases: it reads ad unit id arrays and limits from LoggerSync
 * remote config, builds AdMob requests, and keeps premium, remove-ads and subscription state in
 * StateFlows mirrored to SharedPrefsManager. The check* methods load the persisted values into the
 * flows, and the set* methods write the flow and storage together, so the flows are only current
 * after a check or set call. Ad clicks are throttled by a local counter: updateClickAds debounces,
 * asks checkTimeResetIfNeed whether the window has expired, then counts the click or holds at the
 * remote limit.
 */
package com.core.adslib.sdk.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.os.bundleOf
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.core.support.baselib.LoggerSync
import com.core.support.baselib.SharedPrefsManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.Gson
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Suppress("DEPRECATION")
object AdsUtils {

    /**
     * Millisecond time of the last checkTimeResetIfNeed call, held only in memory, so it starts at
     * 0 in each process; updateClickAds uses it as a 2500 ms debounce.
     */
    private var timeClick: Long = 0

    /**
     * When true, every request builder registers this device as an AdMob test device and
     * getFlagAds ignores remote flags.
     */
    @JvmField
    var isTest = true

    @JvmField
    var isToast = true

    /**
     * Starts false until checkPremium or setPremium runs; observers see only the in-memory value.
     */
    private val _isPremium = MutableStateFlow(false)
    /**
     * This overload returns the observable flow, while isPremium(context) recomputes from storage
     * and config.
     */
    fun isPremium(): StateFlow<Boolean> = _isPremium.asStateFlow()

    private val _isRemoveAds = MutableStateFlow(false)
    val isRemoveAds: StateFlow<Boolean> = _isRemoveAds.asStateFlow()

    /**
     * Null means no active subscription, matching stored value 0.
     */
    private val _subscriptionType = MutableStateFlow<SubscriptionType?>(null)
    val subscriptionType: StateFlow<SubscriptionType?> = _subscriptionType.asStateFlow()

    @JvmStatic
    fun isPremium(context: Context): Boolean {
        // Either the stored purchase flag or the presence of this device's ANDROID_ID in the IAP
        // config's premium list makes the user premium, so listed devices need no purchase.
        return if (LoggerSync.getInAppPurchase(context) ||
            QUtils.getIAPConfig(context).device_id_premium.contains(getDeviceId(context))
        ) {
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun isRemoveAds(context: Context?): Boolean {
        // Stored as an int; only 1 reads as true, and a missing key defaults to 0.
        return SharedPrefsManager.getInstance(context).getIntData("isRemoveAds", 0) == 1
    }

    @JvmStatic
    fun isSubscriptionType(context: Context?): SubscriptionType? {
        // Must stay the inverse of the mapping in setSubscriptionType; 0 or any unknown number
        // yields null.
        return when (SharedPrefsManager.getInstance(context).getIntData("subscriptionType", 0)) {
            1 -> SubscriptionType.WEEK
            2 -> SubscriptionType.MONTH
            3 -> SubscriptionType.YEAR
            else -> null
        }
    }

    @JvmStatic
    fun addTransaction(context: Context, keyEntitlement: String, transactionId: String) {
        // Transaction ids are kept per entitlement as a JSON array under "key_" plus the
        // entitlement, newest first; a repeated id returns early, so the list holds no duplicates.
        val list: MutableList<String> = getTransaction(context, keyEntitlement).toMutableList()
        if (list.contains(transactionId)) {
            return
        }
        list.add(0, transactionId)
        SharedPrefsManager.getInstance(context).storeString("key_$keyEntitlement", Gson().toJson(list))
    }

    // Resets the local click counter once the reset interval has passed or the server day has changed
    @JvmStatic
    fun checkTimeResetIfNeed(context: Context) {
        // Set first so that updateClickAds measures its debounce from this check.
        timeClick = System.currentTimeMillis()
        // Positive once the time since the stored window start exceeds the remote interval in
        // minutes. Example: interval 30 gives 1,800,000 ms; with the start at 1,000,000 and now at
        // 2,900,000, the result is 100,000, so the counter resets.
        val timeReset: Long = timeClick - getTimeResetClickLocal(context) - getTimeResetClickAds(context) * 60 * 1000
        // The stored day defaults to "20200101", so on first run any other server day string
        // forces a reset.
        val isSameDay = getTimeServerCurrent(context).contentEquals(getTimeLocalString(context))
        if (timeReset > 0 || !isSameDay) {
            // The reset starts a new window at now, zeroes both click counters and records the
            // current server day for the next comparison.
            setTimeResetClickLocal(context, System.currentTimeMillis())
            setCountClickLocal(context, 0)
            resetCountClickOpenBeta(context)
            setTimeLocalString(context, getTimeServerCurrent(context))
        }
    }

    @JvmStatic
    fun countShowInterResume(context: Context) {
        val countShowInterResume: Int = getCountShowInterResume(context)
        // Increments with no upper bound; callers compare getCountShowInterResume against their
        // own limit.
        SharedPrefsManager.getInstance(context).storeInt(COUNT_SHOW_INTER_RESUME, countShowInterResume + 1)
    }

    /**
     * Falls back to "T" when the remote config or its field is missing, or when reading it throws.
     */
    private fun getAdmobFill(context: Context): String {
        var adFill = "T"
        try {
            SharedPrefsManager.getInstance(context).uapps?.admob_fil?.let { adFill = it }
        } catch (ignore: Exception) {
        }
        return adFill
    }

    @JvmStatic
    fun getAdsTimeDelay(context: Context): Int = LoggerSync.getAdstime_delay(context)

    /**
     * getAppOpenAdFirst and getAppOpenSplashFirst read the same session-0 ids, as do the two
     * session-1 getters; each getter here turns a null array into an empty one.
     */
    @JvmStatic
    fun getAppOpenAdFirst(context: Context): Array<String> =
        LoggerSync.getIDSession0_AppOpen(context) ?: arrayOf()

    @JvmStatic
    fun getAppOpenAdResumed(context: Context): Array<String> =
        LoggerSync.getIDAppOpen_Resume(context) ?: arrayOf()

    @JvmStatic
    fun getAppOpenAdSecond(context: Context): Array<String> =
        LoggerSync.getIDSession1_AppOpen(context) ?: arrayOf()

    @JvmStatic
    fun getAppOpenSplashFirst(context: Context): Array<String> =
        LoggerSync.getIDSession0_AppOpen(context) ?: arrayOf()

    @JvmStatic
    fun getAppOpenSplashSecond(context: Context): Array<String> =
        LoggerSync.getIDSession1_AppOpen(context) ?: arrayOf()

    @JvmStatic
    fun getBannerHome1(context: Context): Array<String> =
        LoggerSync.getIDInApp_Banner1(context) ?: arrayOf()

    @JvmStatic
    fun getBannerHome2(context: Context): Array<String> =
        LoggerSync.getIDInApp_BannerExit(context) ?: arrayOf()

    @JvmStatic
    fun getBannerOtherAds(context: Context): Array<String> =
        LoggerSync.getadmob_banner_other1(context) ?: arrayOf()

    @JvmStatic
    fun getCollapseBannerAdRequest(context: Context, isTop: Boolean): AdRequest {
        if (isTest) {
            // The configuration is set globally on MobileAds, so it also applies to requests built
            // elsewhere afterwards.
            val configuration: RequestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(listOf(getTestDevice(context))).build()
            MobileAds.setRequestConfiguration(configuration)
        }
        // Create the "collapsible" attribute and set its value to "top" or "bottom" depending on the banner's placement position.
        val extras = Bundle()
        if (isTop) extras.putString("collapsible", "top") else extras.putString("collapsible", "bottom")

        // A unique random ID for each request.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString())

        // A value containing "MA" adds no rating extra; any other value is passed unchanged as
        // max_ad_content_rating alongside the collapsible extras.
        val admobFil = getAdmobFill(context)
        return if (admobFil.contains("MA")) {
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            extras.putString("max_ad_content_rating", admobFil)
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }
    }

    /**
     * Remote upper limit that the local click count is compared against.
     */
    private fun getCountClickAds(context: Context): Int = LoggerSync.getCount_click_ads(context)

    private fun getCountClickLocal(context: Context): Int =
        SharedPrefsManager.getInstance(context).getIntData("count_click_local", 0)

    @JvmStatic
    fun getCountEditor(context: Context): Int = LoggerSync.getCount_editor(context)

    @JvmStatic
    fun getCountShowInterResume(context: Context): Int =
        SharedPrefsManager.getInstance(context).getIntData(COUNT_SHOW_INTER_RESUME, 0)

    @JvmStatic
    fun getDefaultAdRequest(context: Context): AdRequest {
        // Same test-device and rating logic as the collapsible request, but without collapsible
        // extras.
        if (isTest) {
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf(getTestDevice(context))).build()
            MobileAds.setRequestConfiguration(configuration)
        }
        val admobFil = getAdmobFill(context)
        return if (admobFil.contains("MA")) {
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
                .build()
        } else {
            val extras = bundleOf("max_ad_content_rating" to admobFil)
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        // The same ANDROID_ID feeds both the premium device list check and the hashed test device
        // id.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    @JvmStatic
    fun getFlagAds(context: Context, index: Int): Int {
        if (isTest) {
            return 1
        }
        // Any exception while reading the flag array, such as an index past its end, falls back to
        // 1, the same value test mode returns.
        return kotlin.runCatching { LoggerSync.getFlag_ads_10(context)[index] }.getOrNull() ?: 1
    }

    @JvmStatic
    fun getInterHome(context: Context): Array<String> =
        LoggerSync.getIDInApp_Interstitial1(context) ?: arrayOf()

    @JvmStatic
    fun getInterOnboard(context: Context): Array<String> =
        LoggerSync.getIDSession0_InterOnBoarding(context) ?: arrayOf()

    @JvmStatic
    fun getInterResume(context: Context): Array<String> =
        LoggerSync.getIDSession1_InterOnBoarding(context) ?: arrayOf()

    @JvmStatic
    fun getInterSplashFirst(context: Context): Array<String> =
        LoggerSync.getIDSession0_InterOpen(context) ?: arrayOf()

    @JvmStatic
    fun getInterSplashSecond(context: Context): Array<String> =
        LoggerSync.getIDSession1_InterOpen(context) ?: arrayOf()

    private fun getListUserTier(listCountryRemote: String): List<String> {
        // Splits on "|" with exact, case-sensitive matching against the upper-cased country code;
        // an empty string yields a single empty entry.
        return ArrayList<String>().apply { listCountryRemote.split("|").forEach { add(it) } }
    }

    /**
     * Reads the same Native1 ids as getNativeHome1; likewise getNativeDiscover matches Home2,
     * getNativeChat matches Home3 and getNativeResume matches Home4.
     */
    @JvmStatic
    fun getNativeValvaLio(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeChat(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native3(context) ?: arrayOf()

    @JvmStatic
    fun getNativeDiscover(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native2(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome1(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome2(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native2(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome3(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native3(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome4(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native4(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome5(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native5(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome6(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native6(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome7(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native7(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome8(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native8(context) ?: arrayOf()

    @JvmStatic
    fun getNativeHome9(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native9(context) ?: arrayOf()

    @JvmStatic
    fun getNativeLanguage1First(context: Context): Array<String> =
        LoggerSync.getIDSession0_NativeLanguage1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeLanguage1Second(context: Context): Array<String> =
        LoggerSync.getIDSession1_NativeLanguage1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeLanguage2First(context: Context): Array<String> =
        LoggerSync.getIDSession0_NativeLanguage2Dup(context) ?: arrayOf()

    @JvmStatic
    fun getNativeLanguage2Second(context: Context): Array<String> =
        LoggerSync.getIDSession1_NativeLanguage2Dup(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding1FirstAds(context: Context): Array<String> =
        LoggerSync.getIDSession0_NativeOnBoarding1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding1SecondAds(context: Context): Array<String> =
        LoggerSync.getIDSession1_NativeOnBoarding1(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding2FirstAds(context: Context): Array<String> =
        LoggerSync.getIDSession0_NativeOnBoarding2(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding2SecondAds(context: Context): Array<String> =
        LoggerSync.getIDSession1_NativeOnBoarding2(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding3FirstAds(context: Context): Array<String> =
        LoggerSync.getIDSession0_NativeOnBoarding3(context) ?: arrayOf()

    @JvmStatic
    fun getNativeOnboarding3SecondAds(context: Context): Array<String> =
        LoggerSync.getIDSession1_NativeOnBoarding3(context) ?: arrayOf()

    @JvmStatic
    fun getNativeResume(context: Context): Array<String> =
        LoggerSync.getIDInApp_Native4(context) ?: arrayOf()

    @JvmStatic
    fun getRewardHome(context: Context): Array<String> =
        LoggerSync.getIDInApp_Reward1(context) ?: arrayOf()

    @JvmStatic
    fun getSplashDelay(context: Context): Int =
        if ((SharedPrefsManager.getInstance(context).uapps?.splash_delay ?: 0) <= 0) 15 else LoggerSync.getSplash_delay(context)

    @JvmStatic
    fun getTimeDelayAppOpenAds(context: Context): Int = LoggerSync.getTimedelay_app_open_ads(context)

    @JvmStatic
    fun getTimeDelayAppOpenResume(context: Context): Int = LoggerSync.getTimedelay_appopen_resume(context)

    private fun getTimeLocalString(context: Context): String {
        // The default marks a day that the server string is not expected to match, which triggers
        // the first reset.
        return SharedPrefsManager.getInstance(context).getStringData("time_server_local", "20200101")
    }

    @JvmStatic
    fun getTimeReloadApi(context: Context): Long = LoggerSync.getTime_reload_api(context)

    private fun getTimeResetClickAds(context: Context): Long = LoggerSync.getTime_reset_click_ads(context)

    private fun getTimeResetClickLocal(context: Context): Long =
        SharedPrefsManager.getInstance(context).getLongData("time_reset_click_local", 0L)

    private fun getTimeServerCurrent(context: Context): String = LoggerSync.getTime_server_current(context)

    @JvmStatic
    fun getTransaction(context: Context, keyEntitlement: String): List<String> {
        // A missing key yields an empty string, which Gson parses to null and so to an empty list;
        // malformed JSON also returns an empty list.
        val json: String = SharedPrefsManager.getInstance(context).getStringData("key_$keyEntitlement", "")
        val array: Array<String>
        try {
            array = Gson().fromJson(json, Array<String>::class.java) ?: arrayOf()
        } catch (ignore: Exception) {
            return arrayOf<String>().toList()
        }
        return array.toList()
    }

    @JvmStatic
    fun isAdsFirstOpen(context: Context?): Boolean {
        val uapps = SharedPrefsManager.getInstance(context).uapps
        // True only when the config exists, splash_delay is positive and shortcut is exactly 0.
        return if (uapps == null) false
        else if (uapps.splash_delay <= 0) false
        else uapps.shortcut == 0
    }

    @JvmStatic
    fun isCheckCountClickAvailable(context: Context): Boolean =
        getCountClickLocal(context) < getCountClickAds(context)

    @JvmStatic
    fun isNetworkCountryInEU(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Without a mobile network the ISO code can be empty, which matches no entry and so
        // returns false.
        val networkCountryIso: String = tm.networkCountryIso.uppercase(Locale.ROOT)
        return networkCountryIso in EU_COUNTRY_CODES
    }

    @JvmStatic
    fun isShowChooseLanguage(context: Context): Int {
        // Premium users get 0; a missing config or packId gives the default 1; otherwise the
        // remote count is used.
        if (isPremium(context)) return 0
        val uapps = SharedPrefsManager.getInstance(context).uapps
        return if (uapps == null) 1
        else if (uapps.packId == null) 1
        else LoggerSync.getRm_count_show_popup_search(context)
    }

    @JvmStatic
    fun isShowOnBoarding(context: Context): Int {
        // Same pattern as isShowChooseLanguage, but with a default of 3 when the config or packId
        // is missing.
        if (isPremium(context)) return 0
        val uapps = SharedPrefsManager.getInstance(context).uapps
        return if (uapps == null) 3
        else if (uapps.packId == null) 3
        else LoggerSync.getRm_count_show_popup_detail(context)
    }

    fun checkCountShowLanguageLoop(context: Context): Int {
        val uapps = SharedPrefsManager.getInstance(context).uapps
        // Returns isservices only when iaa_config equals 1, otherwise 0.
        return if (uapps == null) 0
        else if (uapps.iaa_config == 1) uapps.isservices else 0
    }

    @JvmStatic
    fun isUserTier1(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryISO = tm.networkCountryIso.uppercase(Locale.ROOT)
        val uapps = SharedPrefsManager.getInstance(context).uapps
        // Besides a country match, any user for whom isAdsFirstOpen is false counts as tier 1;
        // with no cached config that is every user. The default list applies when the config or
        // its field is null.
        return getListUserTier(uapps?.listcountry_t1 ?: "HK|AU|CA|GB|CH|SE|DE|FR|BE").contains(countryISO) || !isAdsFirstOpen(context)
    }

    @JvmStatic
    fun isUserTier2(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryISO = tm.networkCountryIso.uppercase(Locale.ROOT)
        val uapps = SharedPrefsManager.getInstance(context).uapps
        // Unlike tier 1, tier 2 and tier 3 depend only on the country list.
        return getListUserTier(uapps?.listcountry_t2 ?: "SG|ES|PT|LU|IR").contains(countryISO)
    }

    @JvmStatic
    fun isUserTier3(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryISO = tm.networkCountryIso.uppercase(Locale.ROOT)
        val uapps = SharedPrefsManager.getInstance(context).uapps
        return getListUserTier(uapps?.listcountry_t3 ?: "BR|MX|ID|VN|TH").contains(countryISO)
    }

    /**
     * Hex-encodes the MD5 digest two characters per byte; for example, byte -1 masks to 255 and
     * becomes "ff", and byte 10 becomes "a", which is padded to "0a". It returns an empty string
     * if MD5 is unavailable.
     */
    private fun md5(s: String): String {
        val md: MessageDigest
        try {
            md = MessageDigest.getInstance("MD5")
            md.update(s.toByteArray(Charsets.UTF_8))
            val digest = md.digest()
            val sb = StringBuilder()
            for (b in digest) {
                val h = StringBuilder(Integer.toHexString(b.toInt() and 0xFF))
                while (h.length < 2) h.insert(0, "0")
                sb.append(h)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }

    private fun resetCountClickOpenBeta(context: Context) {
        SharedPrefsManager.getInstance(context).storeInt("count_click_openbeta", 0)
    }

    private fun setCountClickLocal(context: Context, count: Int) {
        SharedPrefsManager.getInstance(context).storeInt("count_click_local", count)
    }

    @JvmStatic
    fun setPremium(context: Context, isRemoveAds: Boolean) {
        // Devices in the premium list return early, leaving the flow and stored flag untouched;
        // isPremium(context) still reports them as premium.
        if (QUtils.getIAPConfig(context).device_id_premium.contains(getDeviceId(context))) return
        _isPremium.value = isRemoveAds
        // Persists the flag that isPremium(context) and checkPremium read back.
        LoggerSync.setInAppPurchase(context, isRemoveAds)
    }

    @JvmStatic
    fun setRemoveAds(context: Context, isRemoveADS: Boolean) {
        _isRemoveAds.value = isRemoveADS
        // Updates the flow and storage together; the stored 1 or 0 is what isRemoveAds(context)
        // reads.
        SharedPrefsManager.getInstance(context).storeInt("isRemoveAds", if (isRemoveADS) 1 else 0)
    }

    @JvmStatic
    fun setSubscriptionType(context: Context, type: SubscriptionType?) {
        _subscriptionType.value = type
        // Inverse of isSubscriptionType; null stores 0, which reads back as null.
        val step = when (type) {
            SubscriptionType.WEEK -> 1
            SubscriptionType.MONTH -> 2
            SubscriptionType.YEAR -> 3
            else -> 0
        }
        SharedPrefsManager.getInstance(context).storeInt("subscriptionType", step)
    }

    private fun setTimeLocalString(context: Context, timeServerCurrent: String) {
        SharedPrefsManager.getInstance(context).storeString("time_server_local", timeServerCurrent)
    }

    private fun setTimeResetClickLocal(context: Context, timeReset: Long) {
        SharedPrefsManager.getInstance(context).storeLong("time_reset_click_local", timeReset)
    }

    @JvmStatic
    fun setUserConsent(context: Context, userConsent: Boolean) {
        // Stored as 1 or 0 under "CheckUserConsent"; nothing in this object reads it back.
        SharedPrefsManager.getInstance(context).storeInt("CheckUserConsent", if (userConsent) 1 else 0)
    }

    @JvmStatic
    fun updateClickAds(context: Context) {
        val now = System.currentTimeMillis()
        // Clicks within 2500 ms of the last check are ignored entirely, so double taps count once.
        if (now - timeClick > 2500) {
            checkTimeResetIfNeed(context)
            val countClick: Int = getCountClickLocal(context)
            // At the limit, the click is not counted; instead the window start moves to now, so
            // the interval reset comes only after a full interval with no further counted click,
            // unless the server day changes first.
            if (countClick >= getCountClickAds(context)) {
                setTimeResetClickLocal(context, System.currentTimeMillis())
                setTimeLocalString(context, getTimeServerCurrent(context))
            } else {
                // Below the limit, the click is counted; for example, with limit 3 a stored count
                // of 2 becomes 3, and the next click hits the limit branch.
                setCountClickLocal(context, countClick + 1)
            }
        }
    }

    /**
     * Reloads the premium state from storage and config into the flow; call it before relying on
     * isPremium().
     */
    fun checkPremium(context: Context) {
        val isPremium = isPremium(context)
        this._isPremium.value = isPremium
    }

    /**
     * Loads the stored remove-ads flag into its flow so observers match storage.
     */
    fun checkRemoveAds(context: Context) {
        val isRemoved = isRemoveAds(context)
        this._isRemoveAds.value = isRemoved
    }

    /**
     * Loads the stored subscription number, mapped through isSubscriptionType, into its flow.
     */
    fun checkSubscriptionType(context: Context) {
        val t = isSubscriptionType(context)
        this._subscriptionType.value = t
    }

    // AdMob test device id: upper-case MD5 of the Android ID
    fun getTestDevice(context: Context): String =
        md5(getDeviceId(context)).uppercase(Locale.getDefault())

    /**
     * Preference key shared by the resume interstitial counter's getter and its incrementer.
     */
    private const val COUNT_SHOW_INTER_RESUME = "count_show_inter_resume"

    /**
     * Country codes compared with the upper-cased network ISO code in isNetworkCountryInEU.
     */
    private val EU_COUNTRY_CODES: List<String> =
        mutableListOf(
            "AT",
            "BE",
            "BG",
            "CY",
            "CZ",
            "DE",
            "DK",
            "EE",
            "ES",
            "FI",
            "FR",
            "GR",
            "HR",
            "HU",
            "IE",
            "IT",
            "LT",
            "LU",
            "LV",
            "MT",
            "NL",
            "PL",
            "PT",
            "RO",
            "SE",
            "SI",
            "SK",
            "UK"
        )

}
