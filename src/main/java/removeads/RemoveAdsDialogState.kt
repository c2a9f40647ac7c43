package removeads

import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

/** What the remove-ads dialog shows: waiting for the product's price, the product with its price, or no product. */
sealed class RemoveAdsDialogState {
    data object AvailableWithoutData : RemoveAdsDialogState()
    data class Available(val productId: String, val prettyPrice: String, override val product: Subscription? = null) : RemoveAdsDialogState()
    data object Unavailable : RemoveAdsDialogState()

    /** The product on sale, once its price is known. */
    open val product: Subscription? get() = null

    /** Waiting for the product's price. */
    val isLoading: Boolean get() = this is AvailableWithoutData

    /** This state with the loading flag or the product changed, as the dialog's actions update it. */
    fun copy(isLoading: Boolean = this.isLoading, product: Subscription? = this.product): RemoveAdsDialogState = when {
        product != null -> Available(product.qProduct?.qonversionId.orEmpty(), product.price, product)
        isLoading -> AvailableWithoutData
        else -> this
    }

    companion object {
        /** The state the dialog opens in: the price is not known yet. */
        operator fun invoke(): RemoveAdsDialogState = AvailableWithoutData
    }
}
