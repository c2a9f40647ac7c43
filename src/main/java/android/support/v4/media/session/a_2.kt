/*
 * Gives Java callers short static entry points to androidx.core's bundleOf and Play services'
 * SafeParcelReader, to build a Bundle or read a safe-parcelable object field by field. A read
 * starts with I, which checks the object header and returns the position where the object ends.
 * Each field is then read with x, z, v, l, k or q, or skipped with E. Finally r is given that end
 * position.
 */
package android.support.v4.media.session

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Library helpers under the name the decompiled files use: c is androidx.core's bundleOf (the
 * pairs given one by one or as an array); the rest are Play services' SafeParcelReader.
 */
object a_2 {
    @JvmStatic
    fun c(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /**
     * Both overloads of c take an array on the JVM, so without a separate JVM name they would
     * clash as the same signature.
     */
    @JvmStatic
    @JvmName("cOfArray")
    fun c(pairs: Array<Pair<String, Any?>>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun I(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    @JvmStatic
    fun x(parcel: Parcel, header: Int): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun z(parcel: Parcel, header: Int): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic
    fun v(parcel: Parcel, header: Int): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun l(parcel: Parcel, header: Int): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun <T : Parcelable> k(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> q(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)

    /**
     * Skipping moves the parcel past a field no reader handles, so the fields after it are still
     * read at the right positions.
     */
    @JvmStatic
    fun E(parcel: Parcel, header: Int) = SafeParcelReader.skipUnknownField(parcel, header)

    /**
     * SafeParcelReader.ensureAtEnd throws when the parcel's position differs from end, so this
     * catches a field that was read with the wrong length.
     */
    @JvmStatic
    fun r(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)
}
