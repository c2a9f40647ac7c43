// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.VideoOptions): how video ads play; no
// video ad plays here.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
