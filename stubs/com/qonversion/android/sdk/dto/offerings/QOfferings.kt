// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.offerings.QOfferings): the
// offerings, found by id.
package com.qonversion.android.sdk.dto.offerings

class QOfferings(private val lookup: (String) -> QOffering?) {
    fun offeringForId(id: String): QOffering? = lookup(id)
}
