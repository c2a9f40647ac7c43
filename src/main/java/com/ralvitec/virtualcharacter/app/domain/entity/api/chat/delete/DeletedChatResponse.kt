/*
 * Holds the id of the deleted chat, which is null when not provided.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete

data class DeletedChatResponse(
    val id: Int?
)
