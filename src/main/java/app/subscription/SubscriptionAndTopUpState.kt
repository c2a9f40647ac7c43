package app.subscription

import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder.GemBindableItem
import com.xwray.groupie.Item
import subscription.RewardUi

/**
 * The subscription-and-top-up page: the gem balance (-1 until known), the plan and gem-pack rows,
 * the watch-ad task, the pack the carousel rests on and the watch-ad button's progress.
 */
data class SubscriptionAndTopUpState(
    val currentGem: Int = -1,
    val subscriptionList: List<Item<*>> = listOf(),
    val gemSubscriptionList: List<Item<*>> = listOf(),
    val taskReward: TaskReward? = null,
    val packGem: GemBindableItem? = null,
    val rewardAdViewState: RewardUi = RewardUi.Idle,
    val isWatchAds: Boolean = true
)

/** SubscriptionAndTopUpState under the name SubscriptionItemsMapper gives it. */
typealias SubscriptionState = SubscriptionAndTopUpState
