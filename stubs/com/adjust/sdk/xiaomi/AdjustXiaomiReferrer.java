// Stand-in for Adjust's Xiaomi referrer plugin (com.adjust.sdk.xiaomi.AdjustXiaomiReferrer; not served by
// the registry): reading the Xiaomi store's install referrer finds none here.
package com.adjust.sdk.xiaomi;

import android.content.Context;

public final class AdjustXiaomiReferrer {
    private AdjustXiaomiReferrer() {
    }

    public static void readXiaomiReferrer(Context context) {
    }
}
