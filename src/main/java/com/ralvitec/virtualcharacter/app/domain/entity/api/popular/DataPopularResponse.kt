/*
 * Describes one popular character and parcels it by hand. writeToParcel and
 * Creator.createFromParcel must keep the same field order, and the persona tags are handed to
 * PersonaTag's own parceling. Two methods convert the record into cache entities.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.popular

import android.os.Parcel
import android.os.Parcelable
import bg.b_2
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

data class DataPopularResponse(
    @b_2("id")
    val id: Int,
    @b_2("image_link")
    val imageLink: String,
    @b_2("video_link")
    val videoLink: String?,
    @b_2("introduction")
    val introduction: String,
    @b_2("name")
    val name: String,
    @b_2("persona_tags")
    val personaTags: List<PersonaTag>
) : Parcelable {

    /**
     * createFromParcel reads these values back in exactly this order, so reordering either side
     * shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(imageLink)
        dest.writeString(videoLink)
        dest.writeString(introduction)
        dest.writeString(name)
        // The count goes first so the reader knows how many tags follow; an empty list writes only
        // 0.
        dest.writeInt(personaTags.size)
        personaTags.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    /**
     * Only id, name, introduction and both links are known here; every other CharacterLocal
     * argument is null.
     */
    fun toCharacterLocal(): CharacterLocal =
        CharacterLocal(
            id,
            null,
            name,
            introduction,
            null,
            null,
            null,
            null,
            null,
            null,
            imageLink,
            videoLink
        )

    fun toPersonaTagLocalList(): List<PersonaTagLocal> = personaTags.map(PersonaTag::toPersonaTagLocal)

    class Creator : Parcelable.Creator<DataPopularResponse> {
        // Only videoLink may come back null; the other strings are asserted non-null.
        override fun createFromParcel(parcel: Parcel): DataPopularResponse {
            return DataPopularResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<PersonaTag>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(PersonaTag.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DataPopularResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPopularResponse> = Creator()
    }
}
