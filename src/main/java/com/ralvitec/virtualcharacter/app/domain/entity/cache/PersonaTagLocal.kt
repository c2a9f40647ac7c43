/*
 * Stores a persona tag with an optional name and creation time, and can be passed through an
 * Android Parcel.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

data class PersonaTagLocal(
    val id: Int,
    val name: String?,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Reads int, string, long in the same order writeToParcel writes them; a mismatch would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that it becomes the static Parcelable.Creator field Android looks up when
     * restoring this type.
     */
    companion object CREATOR : Parcelable.Creator<PersonaTagLocal> {
        override fun createFromParcel(parcel: Parcel): PersonaTagLocal = PersonaTagLocal(parcel)
        override fun newArray(size: Int): Array<PersonaTagLocal?> = arrayOfNulls(size)
    }
}
