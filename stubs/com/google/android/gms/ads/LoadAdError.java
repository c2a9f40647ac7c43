// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.LoadAdError): why a load failed. The
// stand-in never fills, so every load ends with noFill().
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
