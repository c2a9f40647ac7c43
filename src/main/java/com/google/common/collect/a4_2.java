package com.google.common.collect;

import java.util.Map;

/**
 * Guava's ImmutableMap (RegularImmutableMap) under the name the decompiled files use: f builds one
 * from alternating keys and values, g is the empty map.
 */
public final class a4_2<K, V> extends ForwardingMap<K, V> {
    public static final a4_2 g = new a4_2<>(ImmutableMap.of());

    private final ImmutableMap<K, V> map;

    a4_2(ImmutableMap<K, V> map) {
        this.map = map;
    }

    @Override
    protected Map<K, V> delegate() {
        return map;
    }

    @SuppressWarnings("unchecked")
    public static a4_2 f(int size, Object[] alternatingKeysAndValues, Object builder) {
        ImmutableMap.Builder<Object, Object> entries = ImmutableMap.builderWithExpectedSize(size);
        for (int i = 0; i < size; i++) {
            entries.put(alternatingKeysAndValues[2 * i], alternatingKeysAndValues[2 * i + 1]);
        }
        return new a4_2<>(entries.buildOrThrow());
    }
}
