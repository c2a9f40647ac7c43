/*
 * Holds the character id a character info request carries.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.getInfo

data class GetInfoCharacterRequest(
    val characterId: Int,
)
