package app.promotion

/** promotion.PromotionSource under the name DispatchLambda imports. */
typealias PromotionSource = promotion.PromotionSource
