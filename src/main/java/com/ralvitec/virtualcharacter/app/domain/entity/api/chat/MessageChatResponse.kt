/*
 * One decoded chat message; its conversationId is an Int, unlike the String in video results, and
 * messageId may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat

import json.JsonName

data class MessageChatResponse(
    @JsonName("conversation_id")
    val conversationId: Int,
    @JsonName("message")
    val message: String,
    @JsonName("sender")
    val sender: String,
    @JsonName("type")
    val type: Int,
    @JsonName("created_at")
    val createdAt: String,
    @JsonName("message_id")
    val messageId: String?,
)
