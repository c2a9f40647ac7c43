package app.iap.removeads

import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

/**
 * The defaults describe an idle dialog with no product loaded yet.
 */
data class RemoveAdsDialogState(
    val isLoading: Boolean = false,
    val product: Subscription? = null
) {
    /** The dialog has something to sell once the product is known. */
    val isShowDialog: Boolean get() = product != null
}
