package com.ralvitec.virtualcharacter.app.domain.entity.cache.relations

/**
 * Links a character to one of its persona tags.
 */
data class CharacterPersonaTagCrossRef(
    val characterId: Int,
    val personaTagId: Int,
)
