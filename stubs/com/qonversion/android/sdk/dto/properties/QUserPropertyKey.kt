// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.properties.QUserPropertyKey): the
// user properties with a defined key.
package com.qonversion.android.sdk.dto.properties

enum class QUserPropertyKey {
    AdjustAdId
}
