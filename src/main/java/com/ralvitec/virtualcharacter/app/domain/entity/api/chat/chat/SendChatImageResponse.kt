/*
 * Response to sending a chat image: an identifier read from the "_id" key, plus a message.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat

import json.JsonField

data class SendChatImageResponse(
    @field:JsonField("_id")
    val id: String,
    @field:JsonField("message")
    val message: String
)
