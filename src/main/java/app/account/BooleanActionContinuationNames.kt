package app.account

import app.chat.RewardRepositoryImpl

/** After a login's sync, the signed-in account's task rewards are loaded again. */
internal fun RewardRepositoryImpl.observeRewardState() = refreshTaskRewards()
