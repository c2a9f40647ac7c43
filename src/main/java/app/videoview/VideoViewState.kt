/*
 * Immutable snapshot of the video screen, which the view model replaces through copy and the event
 * collector renders. Either isLoading or isCaching switches the screen to the loading layout in
 * place of the player.
 */
package app.videoview

data class VideoViewState(
    val isLoading: Boolean = false,
    val isCaching: Boolean = false,
    val titleLoading: String = "",
    val progressLoading: Int = 0,
    val characterName: String = "",
    val videoUrl: String = ""
) {
    /**
     * For example, mask 5 sets bits 1 and 4, so isLoading and titleLoading come from state and the
     * other four fields from the arguments. A string argument whose bit is clear must be non-null,
     * or !! throws.
     */
    companion object {
        /** copy() in the masked form the Java callers use: each set bit of [mask] keeps the state's own value. */
        @JvmStatic
        fun `copy$default`(state: VideoViewState, isLoading: Boolean, isCaching: Boolean, titleLoading: String?, progressLoading: Int, characterName: String?, videoUrl: String?, mask: Int) =
            state.copy(
                isLoading = if (mask and 1 != 0) state.isLoading else isLoading,
                isCaching = if (mask and 2 != 0) state.isCaching else isCaching,
                titleLoading = if (mask and 4 != 0) state.titleLoading else titleLoading!!,
                progressLoading = if (mask and 8 != 0) state.progressLoading else progressLoading,
                characterName = if (mask and 16 != 0) state.characterName else characterName!!,
                videoUrl = if (mask and 32 != 0) state.videoUrl else videoUrl!!
            )
    }
}
