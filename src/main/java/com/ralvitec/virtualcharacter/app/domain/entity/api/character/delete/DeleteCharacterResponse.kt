/*
 * Holds the message text carried back by a character delete.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete

data class DeleteCharacterResponse(
    val message: String
)
