// Stand-in for Adjust's Samsung referrer plugin (com.adjust.sdk.samsung.AdjustSamsungReferrer; not served by
// the registry): reading the Samsung store's install referrer finds none here.
package com.adjust.sdk.samsung;

import android.content.Context;

public final class AdjustSamsungReferrer {
    private AdjustSamsungReferrer() {
    }

    public static void readSamsungReferrer(Context context) {
    }
}
