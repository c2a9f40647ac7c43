package app.subscription

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder.GemBindableItem

/** What the subscription-and-top-up page tells SubscriptionAndTopUpFragmentVM. */
sealed class SubscriptionEvent {
    data class SetPositionPackGem(val packGem: GemBindableItem) : SubscriptionEvent()
    data object OnWatchAdEvent : SubscriptionEvent()
    open class OnSubscriptionSelected(val subscription: Subscription) : SubscriptionEvent()
    open class OnGemClick(val gem: GemSubscription) : SubscriptionEvent()
    data class OnBuyGem(val packGem: GemSubscription?) : SubscriptionEvent()
    data object OnBackClick : SubscriptionEvent()
    data class ShowLoadingAndClaimRewardScreenResult(
        val isReward: Boolean,
        val source: String,
        val subType: String?,
        val adUnitId: String?
    ) : SubscriptionEvent()
    data class CreditPurchaseResult(val isReward: Boolean) : SubscriptionEvent()
    data class Init(val iapFactory: IAPFactory?) : SubscriptionEvent()
}

/** The watch-ad tap under the name the decompiled callbacks send it. */
class WatchAdGetGem : SubscriptionEvent()

/** OnSubscriptionSelected under the name the decompiled callbacks send it. */
class BuySubscription(subscription: Subscription) : SubscriptionEvent.OnSubscriptionSelected(subscription)

/** OnGemClick under the name the decompiled callbacks send it. */
class BuyGem(gem: GemSubscription) : SubscriptionEvent.OnGemClick(gem)
