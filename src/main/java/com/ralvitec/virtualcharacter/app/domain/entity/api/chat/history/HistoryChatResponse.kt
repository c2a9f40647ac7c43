/*
 * Holds one page of history messages plus hasMore and a nullable nextCursor for continuing the
 * cursor-based paging.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history

import bg.b_2

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.MessageChatResponse

data class HistoryChatResponse(
    @b_2("hasMore") val hasMore: Boolean,
    @b_2("messages") val messages: List<MessageChatResponse>,
    @b_2("nextCursor") val nextCursor: String?
)
