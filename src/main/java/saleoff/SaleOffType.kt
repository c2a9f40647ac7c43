package saleoff

/** app.offer.OfferType under the name dispatch.DispatchLambda's case 8 uses. */
typealias SaleOffType = app.offer.OfferType
