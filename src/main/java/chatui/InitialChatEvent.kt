package chatui

import app.chat.events.ChatEvent

/** The chat list opened: load the user's chats. */
object InitialChatEvent : ChatEvent()
