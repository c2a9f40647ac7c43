/*
 * Immutable chat list screen state that defaults to not loading, no error, zero gems and no chats.
 */
package app.chat.events

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatListItem

data class ChatState(val isLoading: Boolean = false, val isError: Boolean = false, val currentGem: Int = 0, val chatList: List<ChatListItem> = emptyList())
