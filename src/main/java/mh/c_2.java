package mh;

/** dagger.internal.Provider under the name the decompiled files use. */
public interface c_2<T> extends dagger.internal.Provider<T> {
}
