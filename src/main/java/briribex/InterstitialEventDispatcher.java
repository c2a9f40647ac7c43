/*
 * Forwards Unity interstitial ad events to a mediation interstitial listener, always passing the
 * same adapter as the source.
 */
package briribex;

import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import util.EnumOrdinals;

public final class InterstitialEventDispatcher {
    public final MediationInterstitialListener listener;

    public final UnityAdapter adapter;

    public InterstitialEventDispatcher(MediationInterstitialListener listener,
                                       UnityAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * Forwards an ad event to the interstitial listener.
     *
     * @param type the event
     */
    public final void sendInterstitialEvent(int type) {
        // With no listener, every event is silently dropped.
        if (listener != null) {
            // Ordinals 0 to 4 map to loaded, opened, clicked, closed and left-application, as for
            // banners. Any other ordinal does nothing.
            switch (EnumOrdinals.ordinal(type)) {
                case 0:
                    listener.onAdLoaded(adapter);
                    break;
                case 1:
                    listener.onAdOpened(adapter);
                    break;
                case 2:
                    listener.onAdClicked(adapter);
                    break;
                case 3:
                    listener.onAdClosed(adapter);
                    break;
                case 4:
                    listener.onAdLeftApplication(adapter);
                    break;
                default:
            }
        }
    }
}
