// Stand-in for Google User Messaging Platform (com.google.android.ump.ConsentRequestParameters):
// the parameters of a consent request; no consent service reads them here.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public Builder setAdMobAppId(String adMobAppId) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
