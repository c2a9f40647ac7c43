/*
 * Holds one character entry read from JSON through its JsonField keys, converts it into cache
 * entities, and moves it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order. Each nullable Int is sent as a 0/1
 * presence flag followed by its value, strings are sent directly, and persona_tags is sent as a
 * flag, a count and then each tag's own parcel form. type and categoryName are never written, so a
 * copy rebuilt from a parcel has both set to null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list

import android.os.Parcel
import android.os.Parcelable

import bg.JsonField

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/**
 * Every JSON field is nullable with a null default, so a partial payload still builds an instance.
 */
data class DataListCharacterResponse(
    @JsonField("id")
    val id: Int? = null,
    @JsonField("cate_id")
    val cate_id: Int? = null,
    @JsonField("name")
    val name: String? = null,
    @JsonField("introduction")
    val introduction: String? = null,
    @JsonField("personality")
    val personality: String? = null,
    @JsonField("language_characteristics")
    val language_characteristics: String? = null,
    @JsonField("character_relationship")
    val character_relationship: String? = null,
    @JsonField("preview")
    val preview: String? = null,
    @JsonField("age")
    val age: Int? = null,
    @JsonField("gender")
    val gender: Int? = null,
    @JsonField("image_link")
    val image_link: String? = null,
    @JsonField("video_link")
    val video_link: String? = null,
    @JsonField("talk_style")
    val talk_style: String? = null,
    @JsonField("persona_tags")
    val persona_tags: List<PersonaTag>? = null,
    // A row kind of the My characters list (its header row), and the category's name when an edit starts; not in the API's JSON.
    @Transient val type: Int? = null,
    @Transient val categoryName: String? = null
) : Parcelable {
    /**
     * A missing id becomes -1, so an entry with no id maps to a row with id -1. cate_id,
     * talk_style and persona_tags are not copied here; the tags go through toPersonaTagLocalList
     * instead.
     */
    fun toCharacterLocal(idUserCustom: Int? = null): CharacterLocal {
        return CharacterLocal(
            id = this.id ?: -1,
            null,
            name = this.name,
            introduction = this.introduction,
            personality = this.personality,
            languageCharacteristics = this.language_characteristics,
            characterRelationship = this.character_relationship,
            preview = this.preview,
            age = this.age,
            gender = this.gender,
            imageLink = this.image_link,
            videoLink = this.video_link,
            idUserCustom = idUserCustom
        )
    }

    /**
     * A null tag list gives an empty list rather than null, and the tags keep their order.
     */
    fun toPersonaTagLocalList(): List<PersonaTagLocal> {
        return this.persona_tags?.map {
            it.toPersonaTagLocal()
        } ?: emptyList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel int cannot hold null, so a flag comes first. For example, age 30 writes 1 then
        // 30, while a null age writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (cate_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cate_id)
        }
        // writeString takes null directly, so strings need no presence flag.
        parcel.writeString(name)
        parcel.writeString(introduction)
        parcel.writeString(personality)
        parcel.writeString(language_characteristics)
        parcel.writeString(character_relationship)
        parcel.writeString(preview)
        if (age == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(age)
        }
        if (gender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gender)
        }
        parcel.writeString(image_link)
        parcel.writeString(video_link)
        parcel.writeString(talk_style)
        // The flag keeps null apart from empty. An empty list writes 1 then 0, while null writes
        // only 0.
        if (persona_tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(persona_tags.size)
            for (tag in persona_tags) {
                // Each tag is written by its own writeToParcel, and the reading side must rebuild
                // it with PersonaTag.CREATOR.
                tag.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DataListCharacterResponse> {
        override fun createFromParcel(parcel: Parcel): DataListCharacterResponse {
            // Arguments are positional and are evaluated left to right, so each read matches the
            // write in the same position. Reordering constructor parameters or writes would
            // misalign every field after the change.
            return DataListCharacterResponse(
                parcel.readInt().let {
                    // The flag is consumed first, and the value is read only when the flag is 1,
                    // mirroring the nullable Int writes.
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        // Size-prefixed list of tags, each written by PersonaTag itself
                        val size = parcel.readInt()
                        // The list is pre-sized to the count that was read, and exactly that many
                        // tags are consumed from the parcel.
                        val list = ArrayList<PersonaTag>(size)
                        repeat(size) {
                            list.add(PersonaTag.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
            )
        }

        /**
         * The array is filled with nulls for the caller to populate.
         */
        override fun newArray(size: Int): Array<DataListCharacterResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataListCharacterResponse> = Creator()
    }
}
