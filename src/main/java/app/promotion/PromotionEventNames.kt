package app.promotion

/* PromotionDialogVM's events under the names the first-purchase dialog's click listener sends them by. */

/** Buy the shown offer's gem pack. */
typealias AppComponentImpl = promotion.PromotionDialogEvent.Product

/** The price option's pick. */
typealias OtherOnboardFragmentComponent = promotion.PromotionDialogEvent.Price
