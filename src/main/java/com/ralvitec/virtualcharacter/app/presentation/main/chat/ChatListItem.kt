package com.ralvitec.virtualcharacter.app.presentation.main.chat

/** One row of the chat list: a chat (id) with its character, from the server or the cache. */
data class ChatListItem(
    val name: String,
    val imageLink: String,
    val id: Int,
    val isPinned: Boolean,
    val lastMessage: String?,
    val characterId: Int,
    val level: Int,
    val lastMessageAt: String?,
)
