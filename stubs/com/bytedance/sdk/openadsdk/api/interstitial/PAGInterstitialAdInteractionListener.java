// Stand-in for Pangle's ad SDK
// (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener; not served
// by the registry): the events of a shown interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
