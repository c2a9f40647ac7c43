// Stand-in for the Google Mobile Ads SDK: what its full-screen ads (app-open, interstitial,
// rewarded) have in common. No such ad is ever loaded here.
package com.google.android.gms.ads;

public abstract class FullScreenAd {

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
}
