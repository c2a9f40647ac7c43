// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.QonversionErrorCode): the failures
// the stand-in reports.
package com.qonversion.android.sdk.dto

enum class QonversionErrorCode {
    CanceledPurchase
}
