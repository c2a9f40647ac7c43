package feature

/** promotion.PromotionDialogEvent under the name PromotionDialogVM takes it. */
typealias PurchaseResult = promotion.PromotionDialogEvent
