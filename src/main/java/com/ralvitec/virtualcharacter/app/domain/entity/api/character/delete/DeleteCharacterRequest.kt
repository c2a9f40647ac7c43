/*
 * Holds the integer id a character delete request carries.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete

data class DeleteCharacterRequest(
    val id: Int
)
