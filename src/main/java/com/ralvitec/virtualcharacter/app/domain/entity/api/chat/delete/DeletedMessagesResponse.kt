/*
 * Holds how many messages were deleted with the chat, which may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete

data class DeletedMessagesResponse(
    val count: Int?
)
