package com.ralvitec.virtualcharacter.app.domain.entity.api.character.update

import bg.b_2
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag

/** Body of character/update: the character's id, then the fields of character/create. */
data class UpdateCharacterRequest(
    @b_2("id") val id: Int,
    @b_2("image_id") val imageId: String?,
    @b_2("image_status") val imageStatus: Int?,
    @b_2("cate_id") val cateId: Int,
    @b_2("name") val name: String,
    @b_2("introduction") val introduction: String,
    @b_2("personality") val personality: String,
    @b_2("language_characteristics") val languageCharacteristics: String,
    @b_2("character_relationship") val characterRelationship: String,
    @b_2("preview") val preview: String,
    @b_2("age") val age: Int,
    @b_2("gender") val gender: Int,
    @b_2("persona_tags") val personaTags: List<PersonaTag>
)
