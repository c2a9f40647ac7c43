/*
 * Holds one purchase in the form sent as JSON under product, purchase_token and purchase_time. It
 * is built either by Moshi or from a billing library Purchase.
 */
package com.qonversion.android.sdk.internal.dto.purchase

import com.android.billingclient.api.Purchase
import com.qonversion.android.sdk.internal.billing.getProductId
import com.qonversion.android.sdk.internal.milliSecondsToSeconds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PurchaseRecord(
    @Json(name = "product") val productId: String,
    @Json(name = "purchase_token") val purchaseToken: String,
    @Json(name = "purchase_time") val purchaseTime: Long
) {
    /**
     * A product id of null becomes an empty string. Purchase.purchaseTime is in epoch milliseconds
     * and is stored after passing through milliSecondsToSeconds.
     */
    constructor(purchase: Purchase): this(
        productId = purchase.getProductId() ?: "",
        purchaseToken = purchase.purchaseToken,
        purchaseTime = milliSecondsToSeconds(purchase.purchaseTime)
    )
}
