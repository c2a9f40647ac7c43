package com.ralvitec.virtualcharacter.app.domain.entity.cache.relations

/**
 * Links a character to one of its MediaLocal rows.
 */
data class CharacterMediaCrossRef(
    val characterId: Int,
    val mediaId: Int,
)
