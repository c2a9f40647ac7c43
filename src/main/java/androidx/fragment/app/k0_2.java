/*
 * Rebuilds Material's ExtendableSavedState from a parcel. kind is stored, but every method builds
 * that same type whatever its value. The no-loader path passes null as the loader.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.ExtendableSavedState;

/** The parcel creators merged under one name; kind 4 reads Material's ExtendableSavedState. */
@SuppressWarnings("rawtypes")
public final class k0_2 implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public k0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new ExtendableSavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new ExtendableSavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as ExtendableSavedState[] rather than Object[], so its elements can
        // only be that state.
        return new ExtendableSavedState[size];
    }
}
