/*
 * Carries a character's profile text, media links, optional category and owner ids and creation
 * timestamp across Android Parcels. writeToParcel emits fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both must change
 * together.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

/**
 * When not passed, idUserCustom defaults to null and createdAt to construction time, while the
 * Parcel constructor passes the stored long, so unparcelled copies keep the original timestamp.
 */
data class CharacterLocal(
    val id: Int,
    val categoryId: Int?,
    val name: String?,
    val introduction: String?,
    val personality: String?,
    val languageCharacteristics: String?,
    val characterRelationship: String?,
    val preview: String?,
    val age: Int?,
    val gender: Int?,
    val imageLink: String?,
    val videoLink: String?,
    val idUserCustom: Int? = null,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readLong()
    )

    /**
     * Writes id, categoryId, six text fields, age, gender, imageLink, videoLink, idUserCustom,
     * then createdAt, each nullable Int taking one or two ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // For example categoryId 5 writes 1 then 5, while null writes only 0, so the reader skips
        // reading a value.
        categoryId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(introduction)
        parcel.writeString(personality)
        parcel.writeString(languageCharacteristics)
        parcel.writeString(characterRelationship)
        parcel.writeString(preview)
        age?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        gender?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(imageLink)
        parcel.writeString(videoLink)

        // The reader tests this flag with != 0 rather than == 0, which decodes the same way.
        idUserCustom?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // Written last, so the reader reaches it only after consuming every flag and value above.
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CharacterLocal> {
        override fun createFromParcel(parcel: Parcel): CharacterLocal {
            return CharacterLocal(parcel)
        }

        override fun newArray(size: Int): Array<CharacterLocal?> {
            return arrayOfNulls(size)
        }
    }
}
