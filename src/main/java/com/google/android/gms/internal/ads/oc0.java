package com.google.android.gms.internal.ads;

/** R8's outlined string concatenation under the name the decompiled files use. */
public final class oc0 {
    private oc0() {
    }

    public static String l(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String n(String prefix, Object value) {
        return prefix + value;
    }
}
