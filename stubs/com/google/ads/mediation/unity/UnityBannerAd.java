// Stand-in for AdMob's Unity Ads adapter (com.google.ads.mediation.unity.UnityBannerAd; not served
// by the registry): the mediated banner that event dispatchers name as their source.
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public class UnityBannerAd implements MediationBannerAdapter {
}
