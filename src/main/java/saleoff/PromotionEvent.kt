package saleoff

/** The sale dialog's price choice (PromotionDialogEvent.Price) under the name dispatch.DispatchLambda's case 8 sends. */
typealias PromotionEvent = promotion.PromotionDialogEvent.Price
