/*
 * Holds a user's chat totals as two integer counts: one for conversations and one for messages.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.chatCount

import bg.b_2

data class ChatCountResponse(
    @b_2("total_conversations")
    val totalConversations: Int,
    @b_2("total_messages")
    val totalMessages: Int
)
