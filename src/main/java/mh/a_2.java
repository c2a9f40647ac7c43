package mh;

import dagger.internal.DoubleCheck;

/** dagger.internal.DoubleCheck.provider under the name the decompiled files use. */
public final class a_2 {
    private a_2() {
    }

    public static <T> dagger.internal.Provider<T> a(dagger.internal.Provider<T> provider) {
        dagger.internal.Provider<T> scoped = DoubleCheck.provider(provider);
        return scoped::get;
    }
}
