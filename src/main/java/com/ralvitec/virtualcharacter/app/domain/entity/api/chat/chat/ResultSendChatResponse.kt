/*
 * Carries the result nested in a send-chat response: conversation, user and character ids, a
 * score, the updated history, and optional replies, hints and extras.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat

import json.JsonField

/**
 * Only replies, hints, imageLink, analyst and scene are nullable; newHistory is a required list of
 * content/role entries.
 */
data class ResultSendChatResponse(
    @field:JsonField("conversation_id")
    val conversationId: String,
    @field:JsonField("user_id")
    val userId: Int,
    @field:JsonField("character_id")
    val characterId: String,
    @field:JsonField("replies")
    val replies: List<String>?,
    @field:JsonField("hints")
    val hints: List<String>?,
    @field:JsonField("score")
    val score: Int,
    @field:JsonField("new_history")
    val newHistory: List<NewHistoryChatResponse>,
    @field:JsonField("image_link")
    val imageLink: String?,
    @field:JsonField("analyst")
    val analyst: String?,
    @field:JsonField("scene")
    val scene: String?
)
