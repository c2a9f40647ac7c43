/*
 * Wraps the integer id of the chat returned on creation.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create

import bg.b_2

data class IdCreateChatResponse(
    @b_2("id")
    val id: Int
)
