package app.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The daily task page's claim of a finished task, run in the reward repository's scope: [kind] 1 is
 * the Google sign-in task, 2 sending messages, 3 talking to characters (DailyTaskRewardCoroutine).
 */
@Suppress("UNUSED_PARAMETER")
fun RewardClaimTask(kind: Int, repository: RewardRepositoryImpl, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { DailyTaskRewardCoroutine(kind, repository)(this) }
