// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.ResponseInfo): which ad source filled
// a request.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final android.os.Bundle responseExtras = new android.os.Bundle();

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    /** The extras the ad source sent with its response; none come without an ad service. */
    public android.os.Bundle getResponseExtras() {
        return responseExtras;
    }
}
