/*
 * Immutable dialog state holding the gem balance, two Groupie item lists and an optional watch-ad
 * reward, all with empty defaults.
 */
package subscription

import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.xwray.groupie.Item

data class SubscriptionAndTopUpDialogState(
    val currentGem: Int = 0,
    val subscriptionList :List<Item<*>> = listOf(),
    val gemSubscriptionList :List<Item<*>> = listOf(),
    val watchAdReward: TaskReward? = null
)
