package purchase

import app.chat.OfferViewModel
import app.chat.PurchaseFlowCoroutine
import app.repository.SubscriptionRepository
import com.core.adslib.sdk.iap.inapp.base.IAPEngine
import com.core.adslib.sdk.iap.inapp.model.IAPResponse
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.util.QUtils
import kotlinx.coroutines.launch

/** The activities' purchase use case over the subscription repository. */
class PurchaseFlow(val subscriptionRepository: SubscriptionRepository) {

    /**
     * A paid purchase's gems (QUtils' amount for its type) are added by PurchaseFlowCoroutine on the
     * repository's scope: a gem pack as "Top Up" (0), a doubled sale pack as "DialogSale" (1), a plan as
     * "Subscription" (2, the premium toast when it gives none). The remove-ads pack gives none. Returns the gems.
     */
    operator fun invoke(response: IAPResponse): Int {
        val type = response.subscriptionType
        if (type == null || response.productId == IAPEngine.REMOVE_ADS_PRODUCT) return 0
        val repository = subscriptionRepository as OfferViewModel
        val gems = QUtils.getGemRewardIAPGemModel(QUtils.getIAPConfig(repository.applicationContext), type)
        val kind = when {
            type.name.endsWith("_X2") -> 1
            type.name.startsWith("GEM") -> 0
            else -> 2
        }
        repository.scope.launch(block = PurchaseFlowCoroutine(gems, kind, repository))
        return gems
    }
}
