package chatitems

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatListItem

/** The chat list's row (ChatListItem) under the name DispatchLambda reads a clicked row by. */
typealias ClickPayload = ChatListItem
