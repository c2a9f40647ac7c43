package app.dailytask.glue

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.DailyRewardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem

/**
 * Renderable daily-task list bundle.
 */
data class DailyTaskState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val currentGem: Int = 0,
    val dailyRewards: List<DailyRewardBindableItem> = emptyList(),
    val availableCheckIn: Boolean = false,
    val taskRewards: List<TaskRewardBindableItem> = emptyList(),
)
