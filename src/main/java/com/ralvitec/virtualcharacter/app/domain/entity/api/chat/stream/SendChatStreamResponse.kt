/*
 * Describes one piece of a streamed chat reply, with its position in chunk_order and an end flag.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream

import bg.b_2

data class SendChatStreamResponse(
    @b_2("_id") val id: String,
    @b_2("chunk") val chunk: String,
    @b_2("chunk_order") val chunk_order: Int,
    @b_2("end") val end: Boolean,
    @b_2("analyst") val analyst: String?,
    val level: Int,
    val totalScore: Int,
    @b_2("scene") val scene: String?
)
