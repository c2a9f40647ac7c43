package com.core.adslib.sdk.iap.inapp.model

/** How a purchase of productId ended, sent to the screens through PurchaseUpdate. */
data class IAPResponse(val productId: String, val isPurchased: Boolean)
