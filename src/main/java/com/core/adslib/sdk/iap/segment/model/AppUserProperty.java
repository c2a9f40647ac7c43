package com.core.adslib.sdk.iap.segment.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The install attribution of this user (Adjust, the Play install referrer or a deep link), kept in
 * the app's preferences once one source has saved it.
 */
public class AppUserProperty {
    private static final String PREFS = "app_user_property";
    private static final String KEY = "app_user_property";

    public boolean isSaved = false;
    public boolean is_first_launch = false;
    public boolean is_organic = true;
    public boolean is_adjust_deeplink_saved = false;
    public String campaign = "";
    public String media_source = "";
    public String af_adset = "";
    public String af_ad = "";
    public String af_deep_link_id = "";
    public String af_link_token = "";

    /** The saved property, or a new organic one when none was saved. */
    public AppUserProperty getAppUserProperty(Context context) {
        String json = prefs(context).getString(KEY, null);
        AppUserProperty saved = json == null ? null : new Gson().fromJson(json, AppUserProperty.class);
        return saved != null ? saved : new AppUserProperty();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class BuilderProperty {
        private AppUserProperty property = new AppUserProperty();

        public BuilderProperty setAppUserProperty(AppUserProperty property) {
            this.property = property;
            return this;
        }

        public void save(Context context) {
            property.isSaved = true;
            prefs(context).edit().putString(KEY, new Gson().toJson(property)).apply();
            AppUserPropertyFlow.update(property);
        }
    }
}
