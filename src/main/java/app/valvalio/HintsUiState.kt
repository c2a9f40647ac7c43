package app.valvalio

/**
 * isLoading and isShowing are independent flags; nothing here ties them together.
 */
data class HintsUiState(
    val hints: List<ValvaLioHintModel>,
    val isLoading: Boolean,
    val isShowing: Boolean
)
{
    companion object {
        /** copy() in the masked form the Java callers use: each set bit of [mask] keeps the state's own value. */
        @JvmStatic
        fun `copy$default`(state: HintsUiState, hints: List<ValvaLioHintModel>?, isLoading: Boolean, isShowing: Boolean, mask: Int) =
            state.copy(
                hints = if (mask and 1 != 0) state.hints else hints!!,
                isLoading = if (mask and 2 != 0) state.isLoading else isLoading,
                isShowing = if (mask and 4 != 0) state.isShowing else isShowing
            )
    }
}
