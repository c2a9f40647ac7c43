package com.google.common.collect;

/** Guava's ImmutableMap.Builder under the name the decompiled files use: b puts, a builds. */
public final class b1_2<K, V> {
    private final ImmutableMap.Builder<K, V> builder;

    public b1_2(int expectedSize) {
        this.builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    public b1_2<K, V> b(K key, V value) {
        builder.put(key, value);
        return this;
    }

    /** Builds the map; with throwIfDuplicateKeys a key put twice fails (buildOrThrow). */
    public a4_2<K, V> a(boolean throwIfDuplicateKeys) {
        return new a4_2<>(throwIfDuplicateKeys ? builder.buildOrThrow() : builder.buildKeepingLast());
    }
}
