package app.offer

/** OfferType under the name OfferViewModel uses. */
typealias PurchaseActionHolder = OfferType
