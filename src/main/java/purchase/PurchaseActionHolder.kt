package purchase

/** A sale dialog's offer under the name the first-purchase dialog gives it (promotion.PurchaseActionHolder). */
typealias PurchaseActionHolder = promotion.PurchaseActionHolder
