// Stand-in for the TikTok Business SDK (com.tiktok.TikTokBusinessSdk; not served by the
// registry): a tracker that sends nothing.
package com.tiktok;

import com.tiktok.appevents.ErrorData;
import com.tiktok.appevents.base.TTAdRevenueEvent;

public final class TikTokBusinessSdk {
    private TikTokBusinessSdk() {
    }

    public static void trackTTEvent(TTAdRevenueEvent event) {
    }

    public interface FetchDeferredDeeplinkCompletion {
        void completion(String deeplink, ErrorData errorData);
    }
}
