/*
 * Request body for sending a chat message; every other field has a default, so callers need only
 * pass chatId, message, tier, type and image_link.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat

import json.JsonField

/**
 * level is sent as a string and defaults to "1", and is_analyst defaults to false.
 */
data class SendChatRequest(
    @field:JsonField("chatId")
    val chatId: Int,
    @field:JsonField("message")
    val message: String,
    @field:JsonField("tier")
    val tier: String,
    @field:JsonField("gift")
    val gift: String = "",
    @field:JsonField("level")
    val level: String = "1",
    @field:JsonField("type")
    val type: Int,
    @field:JsonField("image_link")
    val image_link: String,
    @field:JsonField("target_language")
    val target_language: String = "",
    @field:JsonField("analyst")
    val analyst: String = "",
    @field:JsonField("scene")
    val scene: String = "",
    @field:JsonField("is_analyst")
    val is_analyst: Boolean = false
)
