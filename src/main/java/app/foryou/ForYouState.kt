package app.foryou

/**
 * Holds one feed snapshot; ForYouCollector reads only isLoading and character.
 */
data class ForYouState(
    val isLoading: Boolean,
    val character: List<Any>,
    val page: Int,
    val limit: Int,
    val haveMore: Boolean
)
