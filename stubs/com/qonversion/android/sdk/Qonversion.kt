// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.Qonversion; not served by the registry),
// through which the app's purchase engine reaches Play Billing. It answers unpaid: the offerings
// hold the products the app asks for, with prices; there are no entitlements; a purchase attempt
// ends unpaid. All of this comes from [billing], which only test code replaces.
package com.qonversion.android.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.QonversionErrorCode
import com.qonversion.android.sdk.dto.offerings.QOffering
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

class Qonversion private constructor() {

    /** Where products, entitlements and purchase results come from. */
    var billing: QBilling = UnpaidBilling

    /** No server receives user properties here. */
    fun setUserProperty(key: QUserPropertyKey, value: String) {
    }

    fun setCustomUserProperty(key: String, value: String) {
    }

    /** Answers each offering id with its products, and an id that no offering has with none. */
    fun offerings(callback: QonversionOfferingsCallback) {
        val offerings = billing.offerings()
        Handler(Looper.getMainLooper()).post { callback.onSuccess(QOfferings { id -> offerings[id]?.let { QOffering(id, it) } }) }
    }

    fun checkEntitlements(callback: QonversionEntitlementsCallback) {
        val entitlements = billing.entitlements()
        Handler(Looper.getMainLooper()).post { callback.onSuccess(entitlements) }
    }

    fun purchase(activity: Activity, product: QProduct, callback: QonversionEntitlementsCallback) {
        val entitlements = billing.purchase(product)
        Handler(Looper.getMainLooper()).post {
            if (entitlements == null) {
                callback.onError(QonversionError(QonversionErrorCode.CanceledPurchase, "The purchase was not paid."))
            } else {
                callback.onSuccess(entitlements)
            }
        }
    }

    companion object {
        @JvmStatic
        val shared: Qonversion = Qonversion()

        @JvmStatic
        val sharedInstance: Qonversion
            get() = shared
    }
}
