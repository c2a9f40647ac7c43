package com.facebook.appevents;

import android.content.Context;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

/**
 * The app's own toast and compare helpers, called under this one name: C and A show a message,
 * B and z a string resource, each as a short toast; e compares two ids; l is the last element of a
 * stepped loop (Kotlin's progression helper).
 */
public final class i_2 {
    private i_2() {
    }

    public static void C(Fragment fragment, String message) {
        A(fragment.requireContext(), message);
    }

    /** Discover's filter: no more tags can be chosen (app.discover.Toast's notice). */
    public static void r(Fragment fragment) {
        C(fragment, new app.discover.Toast().getMessage());
    }

    public static void A(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void B(Fragment fragment, int resId) {
        z(resId, fragment.requireContext());
    }

    public static void z(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static int e(long a, long b) {
        return Long.compare(a, b);
    }

    public static int l(int start, int end, int step) {
        return kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}
