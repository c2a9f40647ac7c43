package app.usecase

import android.app.Activity
import app.repository.SubscriptionRepository
import com.core.adslib.sdk.iap.app.base.BaseAppUI

/** Holds the subscription repository whose remove-ads product the dialog shows. */
class RemoveAdsSubscriptionUseCase(val repository: SubscriptionRepository) {
    /** Buys the remove-ads product through the activity's purchase engine (-1: no user id is passed, as elsewhere). */
    fun buyProduct(activity: Activity) {
        val product = repository.removeAdsProduct.value ?: return
        (activity as BaseAppUI).iapFactory?.purchase(-1, product.qProduct, product.subscriptionType, "dialog_remove_ads")
    }
}
