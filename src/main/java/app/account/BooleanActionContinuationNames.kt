package app.account

import app.chat.RewardRepositoryImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** After a login's sync, the signed-in account's task rewards are loaded again. */
internal fun RewardRepositoryImpl.observeRewardState() = refreshTaskRewards()

/** withContext with GoogleLoginCoroutine (a suspend lambda over the scope, as Java writes one) as its block. */
internal suspend fun withContext(context: CoroutineContext, block: GoogleLoginCoroutine): Any? =
    kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)
