package app.valvalio

/**
 * Same fields as GoToCyviRoView, but without a target view.
 */
data class GoToVideoView(
    val chatId: Int,
    val characterId: Int,
    val url: String,
    val gemUnlock: Int,
) : ChatNavigationEvent()
