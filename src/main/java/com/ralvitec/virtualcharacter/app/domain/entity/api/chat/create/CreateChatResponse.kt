/*
 * Pairs the created chat's id wrapper with a page of its message history.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create

import bg.b_2

data class CreateChatResponse(
    @b_2("chat")
    val chat: IdCreateChatResponse,
    @b_2("history")
    val history: HistoryCreateChatResponse
)
