package promotion

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

/** What the main screen and the sale dialogs tell PromotionDialogVM. */
abstract class PromotionDialogEvent {
    /** Find the offer for a place of the app (PromotionOfferEvent). */
    abstract class Offer : PromotionDialogEvent() {
        abstract val source: PromotionSource
        abstract val offerName: String
    }

    /** Buy the shown offer's gem pack; source names the dialog that asks. */
    data class Product(val product: PurchaseActionHolder, val iapFactory: IAPFactory, val source: String) : PromotionDialogEvent()

    /** A price option was picked or unpicked. */
    data class Price(val isSelected: Boolean) : PromotionDialogEvent()
}
