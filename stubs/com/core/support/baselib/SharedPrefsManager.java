// Stand-in for com.core.support.baselib.SharedPrefsManager (vendor-private ad-config library, not
// served by any registry): the library's key-value store, kept in the app's SharedPreferences.
package com.core.support.baselib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class SharedPrefsManager {
    static final String FILE = "baselib_settings";
    static final String KEY_UAPPS = "uapps";

    private final SharedPreferences prefs;

    private SharedPrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A view of the store of context's application; the store itself is shared. */
    public static SharedPrefsManager getInstance(Context context) {
        return new SharedPrefsManager(context);
    }

    SharedPreferences prefs() {
        return prefs;
    }

    public int getIntData(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLongData(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getStringData(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void storeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The stored app config, or one with every field unset when none is stored. */
    public Uapps getUapps() {
        String json = prefs.getString(KEY_UAPPS, null);
        Uapps uapps = null;
        if (json != null) {
            try {
                uapps = new Gson().fromJson(json, Uapps.class);
            } catch (RuntimeException ignored) {
                // An unreadable copy counts as none.
            }
        }
        return uapps != null ? uapps : new Uapps();
    }
}
