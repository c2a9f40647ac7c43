/*
 * Static argument checks that throw with a message naming the bad entry or value.
 */
package com.google.common.collect;

/** Guava's CollectPreconditions under the name the decompiled files use. */
public final class u_2 {
    private u_2() {
    }

    /** checkEntryNotNull */
    public static void c(Object key, Object value) {
        // The key is checked first, so c(null, null) reports "null key in entry: null=null".
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /** checkNonnegative */
    public static int d(int value, String name) {
        // Zero passes. d(-1, "size") throws "size cannot be negative but was: -1".
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
