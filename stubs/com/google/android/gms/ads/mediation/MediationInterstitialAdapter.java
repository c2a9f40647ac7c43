// Stand-in for the Google Mobile Ads SDK
// (com.google.android.gms.ads.mediation.MediationInterstitialAdapter): a mediation network's
// interstitial.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
