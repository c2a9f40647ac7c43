package com.applovin.impl;

import android.app.Activity;
import android.view.View;

import com.applovin.impl.sdk.j;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

import app.reflect.PrivateAccess;

/**
 * AppLovin's fullscreen ad presenter {@code s1} under the R8 name the merged click listener casts to.
 * T is the presenter's own click on its close view, which the served SDK keeps private
 * ({@code a(Activity, j, View)}), reached through PrivateAccess.
 */
public class s1_2 extends s1 {
    public s1_2(com.applovin.impl.sdk.ad.b ad, Activity activity, Map extras, j sdk, AppLovinAdClickListener clickListener,
                AppLovinAdDisplayListener displayListener, AppLovinAdVideoPlaybackListener playbackListener) {
        super(ad, activity, extras, sdk, clickListener, displayListener, playbackListener);
    }

    public static void T(s1 presenter, Activity activity, j sdk, View view) {
        PrivateAccess.INSTANCE.call(presenter, s1.class, "a", new Class[]{Activity.class, j.class, View.class}, activity, sdk, view);
    }
}
