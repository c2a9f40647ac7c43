// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.products.QProductStoreDetails): a
// product's details as Play Billing gives them.
package com.qonversion.android.sdk.dto.products

import com.android.billingclient.api.ProductDetails

class QProductStoreDetails(val originalProductDetails: ProductDetails)
