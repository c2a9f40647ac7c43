package promotion

/** Asks the promotion dialog for the offer of source; offerName is the offer's name at the store. */
data class PromotionOfferEvent(override val source: PromotionSource, override val offerName: String) : PromotionDialogEvent.Offer()
