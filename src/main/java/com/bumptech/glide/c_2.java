package com.bumptech.glide;

import dagger.internal.Preconditions;

/**
 * Dagger's Preconditions under the name the decompiled DI files use: b is checkBuilderRequirement,
 * d is checkNotNullFromProvides.
 */
public final class c_2 {
    private c_2() {
    }

    public static <T> void b(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }

    public static <T> T d(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
