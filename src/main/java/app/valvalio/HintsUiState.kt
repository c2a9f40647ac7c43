package app.valvalio

/**
 * isLoading and isShowing are independent flags; nothing here ties them together.
 */
data class HintsUiState(
    val hints: List<ValvaLioHintModel>,
    val isLoading: Boolean,
    val isShowing: Boolean
)
