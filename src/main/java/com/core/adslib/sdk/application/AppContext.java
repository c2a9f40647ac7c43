package com.core.adslib.sdk.application;

import android.content.Context;

/**
 * The application context for the ads library's code that has none at hand (tracking, config
 * checks). Set once when the application starts; null before that.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private Context context;

    private AppContext() {
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
