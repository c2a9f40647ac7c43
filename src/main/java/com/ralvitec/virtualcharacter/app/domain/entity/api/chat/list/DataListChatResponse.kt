/*
 * One entry of the chat list: chat and character identity, media links, a summary of the last
 * message, and the score and level.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list

import bg.b_2

data class DataListChatResponse(
    @b_2("id") val id: Int,
    @b_2("character_type") val characterType: String,
    @b_2("name") val name: String,
    @b_2("character_id") val characterId: Int,
    @b_2("image_link") val imageLink: String,
    @b_2("video_link") val videoLink: String?,
    @b_2("last_message") val lastMessage: String?,
    @b_2("last_sender") val lastSender: String?,
    @b_2("last_message_at") val lastMessageAt: String?,
    @b_2("totalScore") val totalScore: Int,
    @b_2("level") val level: Int
)
