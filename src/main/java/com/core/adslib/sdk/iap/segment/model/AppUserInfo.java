package com.core.adslib.sdk.iap.segment.model;

import android.content.Context;
import android.content.SharedPreferences;

/** What the user did in the store: whether a purchase of theirs went through. */
public class AppUserInfo {
    private static final String PREFS = "app_user_info";
    private static final String KEY_PURCHASED = "is_purchased";

    public boolean isPurchased = false;

    public AppUserInfo getAppUserInfo(Context context) {
        AppUserInfo info = new AppUserInfo();
        info.isPurchased = prefs(context).getBoolean(KEY_PURCHASED, false);
        return info;
    }

    /** Called when a purchase went through. */
    public static void setPurchased(Context context) {
        prefs(context).edit().putBoolean(KEY_PURCHASED, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
