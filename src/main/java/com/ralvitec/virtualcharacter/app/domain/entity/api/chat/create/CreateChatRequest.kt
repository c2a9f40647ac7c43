/*
 * Carries the parameters for opening a chat with a character, where characterType falls back to
 * "default" when omitted.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create

import bg.b_2

/**
 * Because characterType sits before parameters without defaults, callers can skip it only by
 * passing cursor, limit and chatType as named arguments.
 */
data class CreateChatRequest(
    @b_2("characterId")
    var characterId: Int,
    @b_2("characterType")
    var characterType: String = "default",
    @b_2("cursor")
    var cursor: String?,
    @b_2("limit")
    var limit: Int?,
    @b_2("chatType")
    var chatType: Int?
)
