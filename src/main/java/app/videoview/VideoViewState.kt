package app.videoview

/**
 * The defaults describe an idle screen: nothing loading, zero progress and empty texts.
 */
data class VideoViewState(
    val isLoading: Boolean = false,
    val isCaching: Boolean = false,
    val titleLoading: String = "",
    val progressLoading: Int = 0,
    val characterName: String = "",
    val videoUrl: String = ""
)
