package s7

/** The sale dialogs' buy tap under the name the option dialogs send it. */
typealias PurchaseEvent = promotion.PromotionDialogEvent.Product
