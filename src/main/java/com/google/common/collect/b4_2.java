package com.google.common.collect;

/** Guava's RegularImmutableSet under the name the decompiled files use: j is the empty set. */
public final class b4_2 {
    public static final ImmutableSet<Object> j = ImmutableSet.of();

    private b4_2() {
    }
}
