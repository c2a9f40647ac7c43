/*
 * Redraws the daily-task screen from each emitted DailyTaskState, so every emission fully sets
 * visibility, the gem count and both lists.
 */
package app.dailytask.glue

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.GradientBorderLinearLayout
import app.ui.ViewHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Per-state renderer: hides the content while loading, updates the gem/balance label, the check-in
 * claimed/available buttons and pushes fresh lists into the daily-reward + task-reward adapters.
 */
class DailyTaskStateRenderer(
    val fragment: DailyTaskFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        val state = p1 as DailyTaskState
        // While loading, both content containers are hidden; they become visible again on the
        // first state where isLoading is false.
        if (state.isLoading) {
            ViewHelper.setGone(fragment.binding.c.a)
            ViewHelper.setGone(fragment.binding.d.b as GradientBorderLinearLayout)
        } else {
            ViewHelper.setVisible(fragment.binding.c.a)
            ViewHelper.setVisible(fragment.binding.d.b as GradientBorderLinearLayout)
        }
        fragment.binding.c.f.text = state.currentGem.toString()

        // Exactly one of the two check-in views is visible for any state.
        if (state.availableCheckIn) {
            ViewHelper.setVisible(fragment.binding.c.g)
            ViewHelper.setGone(fragment.binding.c.b)
        } else {
            ViewHelper.setGone(fragment.binding.c.g)
            ViewHelper.setVisible(fragment.binding.c.b)
        }

        fragment.dailyRewardAdapter.update(state.dailyRewards)
        fragment.taskRewardAdapter.update(
            state.taskRewards.map {
                // Each item's onAction is overwritten on every emission before the adapter update,
                // so clicks always go to reward handling; map returns the same, now changed,
                // items.
                it.onAction = DailyTaskActionHandler(fragment, 1)
                it
            },
        )
    }
}
