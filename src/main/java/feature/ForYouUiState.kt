package feature

/**
 * The promotion's state, under the name PromotionDialogVM gives it: an offer is being looked up,
 * the last error, a purchase under way, and how a successful purchase is shown.
 */
data class ForYouUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isPurchasing: Boolean = false,
    val isPurchasePromotionSuccess: Boolean = false,
    val showPurchaseAnimation: Boolean? = null,
    val showPromotionResult: Boolean = false,
)
