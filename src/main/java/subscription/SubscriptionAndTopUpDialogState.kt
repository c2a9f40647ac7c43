package subscription

import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward

/**
 * Defaults describe an empty state: zero gems, both lists empty and no watch-ad reward.
 */
data class SubscriptionAndTopUpDialogState(
    val currentGem: Int = 0,
    val subscriptionList :List<Any> = listOf(),
    val gemSubscriptionList :List<Any> = listOf(),
    val watchAdReward: TaskReward? = null
)
