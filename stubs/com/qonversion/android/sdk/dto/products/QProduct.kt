// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.products.QProduct): a product on
// sale, with its Play Billing details.
package com.qonversion.android.sdk.dto.products

class QProduct(
    val qonversionId: String,
    val storeId: String?,
    val basePlanId: String?,
    val storeDetails: QProductStoreDetails?
)
