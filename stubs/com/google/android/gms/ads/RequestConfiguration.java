// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.RequestConfiguration): the settings
// for every ad request; no ad service reads them here.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
