package session

import kotlinx.coroutines.CoroutineScope
import usecases.RewardDailyClaimedUseCase

/** The daily task's "already claimed" notice (RewardDailyClaimedUseCase) as a block the events run on the main thread. */
@Suppress("UNUSED_PARAMETER")
fun SessionBlock(kind: Int, useCase: RewardDailyClaimedUseCase, completion: Any?): suspend CoroutineScope.() -> Unit = { useCase() }
