package promotion

/** The offer a sale dialog shows (its type, gem pack and title) under the name the dialogs give it. */
typealias PurchaseActionHolder = app.offer.SpecialOffer
