// Stand-in for com.core.support.baselib.SupportManager (vendor-private ad-config library, not
// served by any registry): gives the same app config as SharedPrefsManager.
package com.core.support.baselib;

import android.content.Context;

public final class SupportManager {
    private final Context context;

    private SupportManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SupportManager getInstance(Context context) {
        return new SupportManager(context);
    }

    public Uapps getUapps() {
        return SharedPrefsManager.getInstance(context).getUapps();
    }
}
