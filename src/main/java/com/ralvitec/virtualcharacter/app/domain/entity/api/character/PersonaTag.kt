/*
 * Carries a character's persona tag from the server and across Parcels, and converts it to the
 * cached PersonaTagLocal.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character

import android.os.Parcel
import android.os.Parcelable
import bg.b_2
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/**
 * A persona tag of a character as the server sends it, keyed by "id" and "name".
 */
data class PersonaTag(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, int then string; a null name becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

    fun toPersonaTagLocal(): PersonaTagLocal = PersonaTagLocal(id, name)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds the Parcel creator through the static CREATOR field, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<PersonaTag> {
        override fun createFromParcel(parcel: Parcel): PersonaTag = PersonaTag(parcel)
        override fun newArray(size: Int): Array<PersonaTag?> = arrayOfNulls(size)
    }
}
