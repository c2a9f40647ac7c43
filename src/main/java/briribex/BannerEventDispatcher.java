/*
 * Forwards Unity banner ad events to a mediation banner listener, always passing the same banner
 * ad.
 */
package briribex;

import com.google.ads.mediation.unity.UnityBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerListener;

import util.EnumOrdinals;

public final class BannerEventDispatcher {
    public final MediationBannerListener listener;

    public final UnityBannerAd bannerAd;

    public BannerEventDispatcher(MediationBannerListener listener, UnityBannerAd bannerAd) {
        this.listener = listener;
        this.bannerAd = bannerAd;
    }

    /**
     * Forwards an ad event to the banner listener.
     *
     * @param type the event
     */
    public final void sendBannerEvent(int type) {
        // With no listener, every event is silently dropped.
        if (listener != null) {
            // Ordinals 0 to 4 map to loaded, opened, clicked, closed and left-application. Any
            // other ordinal does nothing.
            switch (EnumOrdinals.ordinal(type)) {
                case 0:
                    listener.onAdLoaded(bannerAd);
                    break;
                case 1:
                    listener.onAdOpened(bannerAd);
                    break;
                case 2:
                    listener.onAdClicked(bannerAd);
                    break;
                case 3:
                    listener.onAdClosed(bannerAd);
                    break;
                case 4:
                    listener.onAdLeftApplication(bannerAd);
                    break;
                default:
            }
        }
    }
}
