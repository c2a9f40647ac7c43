package dailytask

/** What the daily task page tells DailyTaskVM (handled by app.coroutine.CombinedSuspendLambda's case 1). */
abstract class DailyTaskEvent

/** Claim today's check-in. */
data object ClaimDailyReward : DailyTaskEvent()

/** Claim today's check-in doubled (after the reward ad). */
data object ClaimDailyRewardX2 : DailyTaskEvent()

/** Open the reward ad for the doubled check-in. */
data object OpenDailyTaskDialog : DailyTaskEvent()

/** Open the subscription page for the doubled check-in. */
data object OpenSubscription : DailyTaskEvent()

/** Mark today's check-in as claimed. */
data object MarkDailyRewardClaimed : DailyTaskEvent()

/** Nothing to do. */
data object DailyTaskIdle : DailyTaskEvent()

/** DailyTaskEvent under the name DailyTaskVM.onEvent takes it. */
typealias GemUnlockCommand = DailyTaskEvent
