/*
 * Builds one id string from the offers OfferViewModel currently holds, reading the present values
 * of its gemOffers and packListFlow states.
 */
package app.data.holders

import app.chat.OfferViewModel
import app.data.repository.SubscriptionRepository
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.qonversion.android.sdk.dto.products.QProduct

class SubscriptionPackNameUseCase(val subscriptionRepository: SubscriptionRepository) {
    // Comma-separated base plan ids (or store ids) of all subscription and gem products
    fun joinProductIds(): String {
        val repo = subscriptionRepository as OfferViewModel
        // Subscription products come first, then GemSubscription products, and items with no
        // qProduct are dropped.
        val productIds = repo.subscriptionData.value
            .mapNotNull<Subscription, QProduct> { it.qProduct }
            .plus(repo.gemSubscriptionsFlow.value.mapNotNull<GemSubscription, QProduct> { it.qProduct })
            .mapNotNull { it.basePlanId ?: it.storeId }
        // A product with neither basePlanId nor storeId is left out of the joined string.
        return productIds.joinToString(",")
    }

    // The same ids under the name the purchase logs read them by (pack_name).
    fun getPackName(): String = joinProductIds()
}
