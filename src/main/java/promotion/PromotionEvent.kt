package promotion

/** The sale dialogs' buy tap under the name the holiday dialogs send it. */
typealias PromotionEvent = PromotionDialogEvent.Product
