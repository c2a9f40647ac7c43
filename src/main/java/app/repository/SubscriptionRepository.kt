package app.repository

import app.offer.SpecialOffer
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import kotlinx.coroutines.flow.StateFlow

/** The subscription and offer repository that OfferViewModel implements. */
interface SubscriptionRepository {
    /** The store config as the store screens hand it on (null: the saved one). */
    fun load(iapConfig: IAPConfig?)

    /** The priced products of the store. */
    fun load(iapModel: IAPModel?)

    /** The sale offer for the place that asks (offer_from_open_app, ...), or null for none. */
    suspend fun getSpecialOffer(source: String): SpecialOffer?

    /** The sale dialog asks for its offer by code: the same offer. */
    suspend fun getPromotionalOffer(code: String): SpecialOffer? = getSpecialOffer(code)

    val subscriptionData: StateFlow<List<Subscription>>

    val gemSubscriptionData: StateFlow<List<GemSubscription>>

    val removeAdsProduct: StateFlow<Subscription?>
}
