// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdLoadCallback): the result of loading
// one full-screen ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
