package removeads

/** What the remove-ads dialog shows: waiting for the product's price, the product with its price, or no product. */
sealed class RemoveAdsDialogState {
    data object AvailableWithoutData : RemoveAdsDialogState()
    data class Available(val productId: String, val prettyPrice: String) : RemoveAdsDialogState()
    data object Unavailable : RemoveAdsDialogState()

    companion object {
        /** The state the dialog opens in: the price is not known yet. */
        operator fun invoke(): RemoveAdsDialogState = AvailableWithoutData
    }
}
