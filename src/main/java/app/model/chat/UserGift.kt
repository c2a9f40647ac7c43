package app.model.chat

/** A gift the user sent in the chat, shown as its picture on the user's side. */
data class UserGift(
    val id: Int,
    val imageRes: Int,
    val animationRes: Int,
)
