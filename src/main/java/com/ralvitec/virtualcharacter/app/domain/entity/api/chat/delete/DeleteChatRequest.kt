/*
 * Names the chat to delete by its id, which may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete

data class DeleteChatRequest(
    val chatId: Int?,
)
