// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds; its public API is not
// served by the registry): the ad service itself is not rebuilt, so there is nothing to initialise,
// configure, or play sound for.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
