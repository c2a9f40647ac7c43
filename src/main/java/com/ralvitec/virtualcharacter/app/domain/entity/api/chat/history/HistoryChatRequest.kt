/*
 * Request for one page of a chat's message history, cursor-paged.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history

import bg.b_2

data class HistoryChatRequest(
    @b_2("chatId") val chatId: Int,
    @b_2("cursor") var cursor: String?,
    @b_2("limit") val limit: Int
)
