package model

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatListItem

/** The chat list's row under the name its bindable item uses. */
typealias ChatItem = ChatListItem
