// Stand-in for the TikTok Business SDK (com.tiktok.appevents.base.TTAdRevenueEvent): an ad-revenue
// event; the stand-in tracker sends nothing, so its properties are not kept.
package com.tiktok.appevents.base;

import org.json.JSONObject;

public final class TTAdRevenueEvent {
    private TTAdRevenueEvent() {
    }

    public static Builder newBuilder(JSONObject properties) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public TTAdRevenueEvent build() {
            return new TTAdRevenueEvent();
        }
    }
}
