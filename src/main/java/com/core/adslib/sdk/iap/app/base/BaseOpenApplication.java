package com.core.adslib.sdk.iap.app.base;

import android.app.Application;

import com.core.adslib.sdk.R;
import com.core.adslib.sdk.ads.AppOpenManager;
import com.core.adslib.sdk.application.AppContext;
import com.core.adslib.sdk.common.utils.RemoteConfigManager;
import com.core.adslib.sdk.iap.segment.model.AppUserProperty;
import com.core.adslib.sdk.iap.segment.model.AppUserPropertyFlow;
import com.google.firebase.FirebaseApp;

/**
 * The application of an app built on the ads library: it starts the library (its context, the
 * saved attribution, Firebase with the Remote Config defaults) and owns the app-open ad manager.
 */
public class BaseOpenApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.get().init(this);
        AppUserPropertyFlow.update(new AppUserProperty().getAppUserProperty(this));
        FirebaseApp.initializeApp(this);
        RemoteConfigManager.INSTANCE.getRemoteConfig().setDefaultsAsync(R.xml.remote_config_defaults);
        appOpenManager = new AppOpenManager(this);
    }

    /** Null before onCreate. */
    public AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }
}
