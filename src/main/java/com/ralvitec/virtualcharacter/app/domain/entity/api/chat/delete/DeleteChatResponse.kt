/*
 * Holds the result of a chat deletion; every field is nullable, so each may be absent.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete

data class DeleteChatResponse(
    val deletedChat: DeletedChatResponse?,
    val deletedMessages: DeletedMessagesResponse?,
    val message: String?
)
