/*
 * Extension helpers that fold freshly loaded data into the immutable screen states by copy,
 * leaving every field not listed as it was.
 */
package app.topup

import app.dailytask.glue.DailyTaskState
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.DailyRewardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem

/**
 * isLoading is not touched here, so the top-up loading flag keeps whatever value it had.
 */
fun TopUpState.update(
    currentGem: Int,
    gemSubscriptionList: List<GemSubscription>,
    watchAdReward: TaskReward?,
) = copy(
    currentGem = currentGem,
    gemSubscriptionList = gemSubscriptionList,
    watchAdReward = watchAdReward
)

/**
 * isLoading stays true until at least one daily reward arrives. availableCheckIn is true only if
 * some reward is both selected and Enable; an empty list gives false.
 */
fun DailyTaskState.update(
    currentGem: Int,
    dailyRewardList: List<DailyRewardBindableItem>,
    taskRewardList: List<TaskRewardBindableItem>
) = copy(
    // The check-in days don't wait on the missions: a store config may have none.
    isLoading = dailyRewardList.isEmpty(), currentGem = currentGem,
    dailyRewards = dailyRewardList,
    availableCheckIn = dailyRewardList.any { it.dailyReward.isSelected && it.dailyReward.status is StatusDailyReward.Enable },
    taskRewards = taskRewardList
)
