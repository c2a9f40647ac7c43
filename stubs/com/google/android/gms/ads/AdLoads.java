// Stand-in for the Google Mobile Ads SDK: the one place where loads end. No ad service stands behind the
// stand-in, so every load fails with LoadAdError.noFill(), posted on the main thread as the SDK
// reports its results.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdLoads {
    private AdLoads() {
    }

    public interface FailureSink {
        void onFailed(LoadAdError error);
    }

    public static void failLater(FailureSink sink) {
        new Handler(Looper.getMainLooper()).post(() -> sink.onFailed(LoadAdError.noFill()));
    }
}
