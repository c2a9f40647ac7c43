/*
 * Holds the generated character's profile as nullable fields, read from the result property of a
 * random-character reply.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.random

import bg.JsonField
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag

class ResultRandomCharacterResponse (
    val name: String?,
    val age: Int?,
    val gender: String?,
    val introduction: String?,
    val personality: String?,
    val language_characteristics: String?,
    val character_relationship: String?,
    val preview: String?,
    val talk_style: String?,
    @JsonField("persona_tags")
    val personaTags: List<PersonaTag>? = null,
)
