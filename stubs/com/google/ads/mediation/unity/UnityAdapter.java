// Stand-in for AdMob's Unity Ads adapter (com.google.ads.mediation.unity.UnityAdapter; not served
// by the registry): the mediated interstitial that event dispatchers name as their source.
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class UnityAdapter implements MediationInterstitialAdapter {
}
