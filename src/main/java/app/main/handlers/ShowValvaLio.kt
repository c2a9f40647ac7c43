package app.main.handlers

/** MainViewModel's command: open the chat with characterId (chatId when it is known). */
data class ShowValvaLio(
    val characterId: Int,
    val chatId: Int?,
    val isShowProfile: Boolean,
    val chatFrom: String,
)
