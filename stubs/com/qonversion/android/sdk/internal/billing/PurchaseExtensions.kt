// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.internal.billing): the product id of a
// Play Billing purchase.
package com.qonversion.android.sdk.internal.billing

import com.android.billingclient.api.Purchase

fun Purchase.getProductId(): String? = products.firstOrNull()
