package saleoff

/** The sale offer bought (app.offer.SpecialOffer) under the name dispatch.DispatchLambda's case 8 uses. */
typealias PurchaseActionHolder = app.offer.SpecialOffer
