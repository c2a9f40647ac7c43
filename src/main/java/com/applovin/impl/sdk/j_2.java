package com.applovin.impl.sdk;

import android.content.Context;

/** AppLovin's SDK core {@code j} under the R8 name the merged click listener casts to. */
public class j_2 extends j {
    public j_2(Context context) {
        super(context);
    }
}
