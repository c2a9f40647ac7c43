package s7

/** promotion.PurchaseActionHolder (the offer a sale dialog shows) under the name the option dialogs give it. */
typealias PurchaseActionHolder = promotion.PurchaseActionHolder
