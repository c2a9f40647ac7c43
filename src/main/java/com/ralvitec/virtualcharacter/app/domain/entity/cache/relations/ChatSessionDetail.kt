package com.ralvitec.virtualcharacter.app.domain.entity.cache.relations

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal

/**
 * A chat session with its user, its character and its messages.
 */
data class ChatSessionDetail(
    val session: ChatSessionLocal,
    val user: UserLocal,
    val character: CharacterLocal,
    val messages: List<MessageLocal>,
)
