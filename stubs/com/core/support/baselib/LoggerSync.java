// Stand-in for com.core.support.baselib.LoggerSync (vendor-private ad-config library, not served by
// any registry). The real library syncs the ad configuration from its server; here sync completes
// without one, and each getter reads the local settings (SharedPrefsManager's store), with the
// defaults that its callers imply when nothing is stored: no ad unit ids (an empty list), the
// counts and delays below, and no purchase.
package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LoggerSync {
    private static final String KEY_IN_APP_PURCHASE = "in_app_purchase";

    private LoggerSync() {
    }

    private static SharedPreferences prefs(Context context) {
        return SharedPrefsManager.getInstance(context).prefs();
    }

    /** Ad unit ids are stored comma-separated, in the order they are tried. */
    private static String[] ids(Context context, String key) {
        String value = prefs(context).getString(key, "");
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    /** Completes at once, on the main thread: there is no server to fetch a newer config from. */
    public static void sync(Context context, SyncListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccessMessage);
    }

    public static boolean getInAppPurchase(Context context) {
        return prefs(context).getBoolean(KEY_IN_APP_PURCHASE, false);
    }

    public static void setInAppPurchase(Context context, boolean purchased) {
        prefs(context).edit().putBoolean(KEY_IN_APP_PURCHASE, purchased).apply();
    }

    /** One 0/1 flag per ad placement; none are stored by default. */
    public static int[] getFlag_ads_10(Context context) {
        String value = prefs(context).getString("flag_ads_10", "");
        if (TextUtils.isEmpty(value)) {
            return new int[0];
        }
        String[] parts = value.split(",");
        int[] flags = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            flags[i] = Integer.parseInt(parts[i].trim());
        }
        return flags;
    }

    /** The server's day as yyyyMMdd; without a server, today's date on this device. */
    public static String getTime_server_current(Context context) {
        String stored = prefs(context).getString("time_server_current", null);
        return stored != null ? stored : new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** seconds between two interstitials (default 30). */
    public static int getAdstime_delay(Context context) {
        return prefs(context).getInt("adstime_delay", 30);
    }

    /** ad clicks allowed per reset interval (default 0). */
    public static int getCount_click_ads(Context context) {
        return prefs(context).getInt("count_click_ads", 0);
    }

    /** editor uses per interstitial; 0 shows none (default 0). */
    public static int getCount_editor(Context context) {
        return prefs(context).getInt("count_editor", 0);
    }

    /** seconds the splash waits for its ad (default 15). */
    public static int getSplash_delay(Context context) {
        return prefs(context).getInt("splash_delay", 15);
    }

    /** minutes a loaded app-open ad stays fresh (default 4). */
    public static int getTimedelay_app_open_ads(Context context) {
        return prefs(context).getInt("timedelay_app_open_ads", 4);
    }

    /** seconds between two app-open ads (default 30). */
    public static int getTimedelay_appopen_resume(Context context) {
        return prefs(context).getInt("timedelay_appopen_resume", 30);
    }

    /** times the language choice shows (default 1). */
    public static int getRm_count_show_popup_search(Context context) {
        return prefs(context).getInt("rm_count_show_popup_search", 1);
    }

    /** times the onboarding shows (default 3). */
    public static int getRm_count_show_popup_detail(Context context) {
        return prefs(context).getInt("rm_count_show_popup_detail", 3);
    }

    /** ten-minute steps between two config syncs (default 1). */
    public static long getTime_reload_api(Context context) {
        return prefs(context).getLong("time_reload_api", 1L);
    }

    /** minutes before the ad-click count resets (default 30). */
    public static long getTime_reset_click_ads(Context context) {
        return prefs(context).getLong("time_reset_click_ads", 30L);
    }

    public static String[] getIDInApp_Native1(Context context) {
        return ids(context, "IDInApp_Native1");
    }

    public static String[] getIDInApp_Native2(Context context) {
        return ids(context, "IDInApp_Native2");
    }

    public static String[] getIDInApp_Native3(Context context) {
        return ids(context, "IDInApp_Native3");
    }

    public static String[] getIDInApp_Native4(Context context) {
        return ids(context, "IDInApp_Native4");
    }

    public static String[] getIDInApp_Native5(Context context) {
        return ids(context, "IDInApp_Native5");
    }

    public static String[] getIDInApp_Native6(Context context) {
        return ids(context, "IDInApp_Native6");
    }

    public static String[] getIDInApp_Native7(Context context) {
        return ids(context, "IDInApp_Native7");
    }

    public static String[] getIDInApp_Native8(Context context) {
        return ids(context, "IDInApp_Native8");
    }

    public static String[] getIDInApp_Native9(Context context) {
        return ids(context, "IDInApp_Native9");
    }

    public static String[] getIDInApp_Banner1(Context context) {
        return ids(context, "IDInApp_Banner1");
    }

    public static String[] getIDInApp_BannerExit(Context context) {
        return ids(context, "IDInApp_BannerExit");
    }

    public static String[] getIDInApp_Interstitial1(Context context) {
        return ids(context, "IDInApp_Interstitial1");
    }

    public static String[] getIDInApp_Reward1(Context context) {
        return ids(context, "IDInApp_Reward1");
    }

    public static String[] getIDAppOpen_Resume(Context context) {
        return ids(context, "IDAppOpen_Resume");
    }

    public static String[] getadmob_banner_other1(Context context) {
        return ids(context, "admob_banner_other1");
    }

    public static String[] getIDSession0_AppOpen(Context context) {
        return ids(context, "IDSession0_AppOpen");
    }

    public static String[] getIDSession0_InterOnBoarding(Context context) {
        return ids(context, "IDSession0_InterOnBoarding");
    }

    public static String[] getIDSession0_InterOpen(Context context) {
        return ids(context, "IDSession0_InterOpen");
    }

    public static String[] getIDSession0_NativeLanguage1(Context context) {
        return ids(context, "IDSession0_NativeLanguage1");
    }

    public static String[] getIDSession0_NativeLanguage2Dup(Context context) {
        return ids(context, "IDSession0_NativeLanguage2Dup");
    }

    public static String[] getIDSession0_NativeOnBoarding1(Context context) {
        return ids(context, "IDSession0_NativeOnBoarding1");
    }

    public static String[] getIDSession0_NativeOnBoarding2(Context context) {
        return ids(context, "IDSession0_NativeOnBoarding2");
    }

    public static String[] getIDSession0_NativeOnBoarding3(Context context) {
        return ids(context, "IDSession0_NativeOnBoarding3");
    }

    public static String[] getIDSession1_AppOpen(Context context) {
        return ids(context, "IDSession1_AppOpen");
    }

    public static String[] getIDSession1_InterOnBoarding(Context context) {
        return ids(context, "IDSession1_InterOnBoarding");
    }

    public static String[] getIDSession1_InterOpen(Context context) {
        return ids(context, "IDSession1_InterOpen");
    }

    public static String[] getIDSession1_NativeLanguage1(Context context) {
        return ids(context, "IDSession1_NativeLanguage1");
    }

    public static String[] getIDSession1_NativeLanguage2Dup(Context context) {
        return ids(context, "IDSession1_NativeLanguage2Dup");
    }

    public static String[] getIDSession1_NativeOnBoarding1(Context context) {
        return ids(context, "IDSession1_NativeOnBoarding1");
    }

    public static String[] getIDSession1_NativeOnBoarding2(Context context) {
        return ids(context, "IDSession1_NativeOnBoarding2");
    }

    public static String[] getIDSession1_NativeOnBoarding3(Context context) {
        return ids(context, "IDSession1_NativeOnBoarding3");
    }
}
