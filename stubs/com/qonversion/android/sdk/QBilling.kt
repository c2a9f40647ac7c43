// Stand-in for the Qonversion SDK: the billing answers behind [Qonversion]. The app runs with
// [UnpaidBilling]; a test may put its own in Qonversion.shared.billing.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct

interface QBilling {
    /** The products on sale, by offering id. */
    fun offerings(): Map<String, List<QProduct>>

    /** The user's entitlements, by id. */
    fun entitlements(): Map<String, QEntitlement>

    /** The entitlements after buying [product], or null when it was not paid. */
    fun purchase(product: QProduct): Map<String, QEntitlement>?
}
