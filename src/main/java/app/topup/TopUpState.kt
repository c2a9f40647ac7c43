/*
 * Immutable snapshot of the top-up screen: loading flag, gem balance, gem packs and an optional
 * watch-ad reward task.
 */
package app.topup

import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward

data class TopUpState(
    val isLoading: Boolean = false,
    val currentGem: Int = 0,
    val gemSubscriptionList: List<GemSubscription> = emptyList(),
    val watchAdReward: TaskReward? = null,
)
