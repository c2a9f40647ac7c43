/*
 * Top-level send-chat response that wraps a ResultSendChatResponse under the "result" key,
 * alongside a status code, user id, os and firebase token.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat

import json.JsonField

/**
 * level and totalScore carry no JsonField annotation, unlike every other property here.
 */
data class SendChatResponse(
    @field:JsonField("_id")
    val id: String,
    @field:JsonField("firebase_token")
    val firebaseToken: String,
    @field:JsonField("message")
    val message: String,
    @field:JsonField("os")
    val os: String,
    @field:JsonField("result")
    val resultChat: ResultSendChatResponse,
    @field:JsonField("status_code")
    val statusCode: Int,
    @field:JsonField("user_id")
    val userId: Int,
    val level: Int,
    val totalScore: Int
)
