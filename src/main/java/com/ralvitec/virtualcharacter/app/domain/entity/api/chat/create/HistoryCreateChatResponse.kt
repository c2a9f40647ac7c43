/*
 * Holds one page of chat messages, where hasMore tells whether further messages exist and
 * nextCursor can point to them.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create

import bg.b_2

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.MessageChatResponse

/**
 * nextCursor is nullable, so callers must handle it being absent even when messages are present.
 */
data class HistoryCreateChatResponse(
    @b_2("hasMore")
    val hasMore: Boolean,
    @b_2("messages")
    val messages: List<MessageChatResponse>,
    @b_2("nextCursor")
    val nextCursor: String?
)
