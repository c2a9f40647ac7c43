package app.dailytask.glue

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import dailytask.ClaimDailyRewardX2

/**
 * What the daily task page does once the reward ad has given its reward: kind 1 (the doubled
 * check-in) claims today's check-in doubled; 0 (the watch-ad task's tap) and 2 (the ad shown as
 * soon as it loaded) reward the watch-ad task.
 */
class RewardAdCallback(private val fragment: DailyTaskFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> fragment.viewModel.onEvent(ClaimDailyRewardX2)
            else -> fragment.viewModel.rewardAdTaskRewardUseCase.invoke("DailyTaskFragment")
        }
    }
}
