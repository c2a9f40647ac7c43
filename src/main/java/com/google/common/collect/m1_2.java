package com.google.common.collect;

/** Guava's ImmutableCollection under the name the decompiled files use; its callers read c only to load it. */
public final class m1_2 {
    public static final int c = 0;

    private m1_2() {
    }
}
