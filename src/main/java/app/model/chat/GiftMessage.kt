package app.model.chat

/** A gift the user sent, as the chat history's builder names it (UserGift). */
typealias GiftMessage = UserGift
