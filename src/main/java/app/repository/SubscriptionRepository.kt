package app.repository

import app.offer.SpecialOffer
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel

/** The subscription and offer repository that OfferViewModel implements. */
interface SubscriptionRepository {
    /** The store config as the store screens hand it on (null: the saved one). */
    fun load(iapConfig: IAPConfig?)

    /** The priced products of the store. */
    fun load(iapModel: IAPModel?)

    /** The sale offer for the place that asks (offer_from_open_app, ...), or null for none. */
    suspend fun getSpecialOffer(source: String): SpecialOffer?
}
