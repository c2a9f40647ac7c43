package mh;

import dagger.internal.DoubleCheck;

/** dagger.internal.DoubleCheck.provider under the name the decompiled files use. */
public final class a_2 {
    private a_2() {
    }

    public static <T> c_2<T> a(c_2<T> provider) {
        dagger.internal.Provider<T> scoped = DoubleCheck.provider(provider);
        return scoped::get;
    }
}
