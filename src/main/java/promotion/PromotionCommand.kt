package promotion

/** What PromotionDialogVM asks the screen to do (PromotionCommandCollector). */
abstract class PromotionCommand

/** Show offer, found for source. */
data class PromotionOffer(val source: PromotionSource, val offer: PurchaseActionHolder) : PromotionCommand()

/** No offer for source. */
data class PromotionNotFound(val source: PromotionSource) : PromotionCommand()

/** A purchase of the offer has started. */
data object ShowPromotion : PromotionCommand()

/** A price option was picked or unpicked. */
data class SelectPrice(val isSelected: Boolean) : PromotionCommand()
