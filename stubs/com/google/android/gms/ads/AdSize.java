// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize): a banner's size. The
// anchored adaptive banner for a width takes the usual height in dp for it.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width >= 728 ? 90 : 50);
    }
}
