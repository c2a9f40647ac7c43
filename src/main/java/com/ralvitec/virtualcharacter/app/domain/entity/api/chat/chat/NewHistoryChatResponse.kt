/*
 * One content and role entry of the newHistory list in a chat result.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat

import json.JsonField

data class NewHistoryChatResponse(
    @field:JsonField("content")
    val content: String,
    @field:JsonField("role")
    val role: String
)
