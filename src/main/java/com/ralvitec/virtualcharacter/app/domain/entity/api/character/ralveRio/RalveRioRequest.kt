/*
 * Holds the chat id that a RalveRio request carries.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio

data class RalveRioRequest(
    val chatId: Int
)
