package app.chat.events

/** The chat's more menu: pin or unpin the chat. */
data class PinChatEvent(val idChat: Int) : ChatEvent()

/** The delete dialog confirmed: delete the chat with this character. */
data class OpenCharacterChatEvent(val idChat: Int, val idCharacter: Int) : ChatEvent()
