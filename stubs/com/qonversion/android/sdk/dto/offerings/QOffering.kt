// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.offerings.QOffering): one offering
// and its products.
package com.qonversion.android.sdk.dto.offerings

import com.qonversion.android.sdk.dto.products.QProduct

class QOffering(val offeringID: String, val products: List<QProduct>)
