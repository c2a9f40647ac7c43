// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.entitlements.QEntitlement): a right
// that a purchase grants.
package com.qonversion.android.sdk.dto.entitlements

class QEntitlement(val id: String, val productId: String, val isActive: Boolean)
