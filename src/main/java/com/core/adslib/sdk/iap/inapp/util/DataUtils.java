package com.core.adslib.sdk.iap.inapp.util;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Objects of the purchase engine, kept as JSON in the application's preferences. */
public final class DataUtils {
    private static final String PREFS = "iap_data";

    private DataUtils() {
    }

    public static void saveObject(Object object, String key, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(object)).apply();
    }

    /** Null when nothing is stored under key. */
    public static Object getObject(String key, Type type, Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
