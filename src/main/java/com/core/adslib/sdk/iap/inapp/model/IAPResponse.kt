package com.core.adslib.sdk.iap.inapp.model

/** How a purchase of productId (bought as subscriptionType) ended, sent to the screens through PurchaseUpdate. */
data class IAPResponse(val productId: String, val isPurchased: Boolean, val subscriptionType: SubscriptionType? = null)
