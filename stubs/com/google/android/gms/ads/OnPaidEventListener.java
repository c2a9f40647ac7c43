// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.OnPaidEventListener): told what an
// impression earned.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
