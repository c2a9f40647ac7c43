/*
 * Carries one chat message plus its tier, target language and flags for a streamed chat request;
 * gift is the only nullable field.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream

import bg.b_2

data class SendChatStreamRequest(
    @b_2("chatId") val chatId: Int,
    @b_2("message") val message: String,
    @b_2("tier") val tier: String,
    @b_2("target_language") val targetLanguage: String,
    @b_2("gift") val gift: String?,
    @b_2("is_analyst") val isAnalyst: Boolean,
    @b_2("base_level") val baseLevel: Int,
    @b_2("is_short") val isShort: Boolean
)
