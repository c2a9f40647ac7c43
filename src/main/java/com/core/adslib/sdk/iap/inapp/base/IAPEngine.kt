package com.core.adslib.sdk.iap.inapp.base

import android.app.Activity
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.app.base.PurchaseUpdate
import com.core.adslib.sdk.iap.inapp.model.IAPResponse
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.segment.model.AppUserInfo
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

/**
 * The app's purchase engine: buys and restores through Qonversion, and keeps the premium,
 * subscription and remove-ads state of AdsUtils as the user's entitlements say.
 */
abstract class IAPEngine(protected val activity: Activity) {

    /** Buys product for userId; source names the screen that asked. The result goes to PurchaseUpdate. */
    fun purchase(userId: Int, product: QProduct?, subscriptionType: SubscriptionType?, source: String) {
        // A plan whose product the store did not price has nothing to buy.
        if (product == null) return
        Qonversion.shared.purchase(activity, product, object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                applyEntitlements(entitlements)
                AppUserInfo.setPurchased(activity)
                PurchaseUpdate.setIAPResponse(IAPResponse(product.qonversionId, true, subscriptionType))
            }

            override fun onError(error: QonversionError) {
                PurchaseUpdate.setIAPResponse(IAPResponse(product.qonversionId, false, subscriptionType))
            }
        })
    }

    /** Reads the user's entitlements again, as after a reinstall. */
    fun restorePurchases() {
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) = applyEntitlements(entitlements)

            override fun onError(error: QonversionError) {}
        })
    }

    /**
     * An active subscription or lifetime product makes the user premium, with the subscription's
     * period; the remove-ads pack removes ads. Gem packs grant no entitlement.
     */
    protected fun applyEntitlements(entitlements: Map<String, QEntitlement>) {
        val active = entitlements.values.filter { it.isActive }.map { it.productId }
        val premium = active.filter { it != REMOVE_ADS_PRODUCT }
        AdsUtils.setPremium(activity, premium.isNotEmpty())
        AdsUtils.setSubscriptionType(activity, premium.firstNotNullOfOrNull { periodOf(it) })
        AdsUtils.setRemoveAds(activity, REMOVE_ADS_PRODUCT in active)
    }

    private fun periodOf(productId: String): SubscriptionType? = when {
        productId.startsWith("Q_weekly") -> SubscriptionType.WEEK
        productId.startsWith("Q_monthly") -> SubscriptionType.MONTH
        productId.startsWith("Q_yearly") -> SubscriptionType.YEAR
        else -> null
    }

    companion object {
        const val REMOVE_ADS_PRODUCT = "pack_remove_ad"
    }
}
