package repository

import app.chat.CheckInRewardJob
import app.chat.RewardRepositoryImpl

/** The daily check-in claim ([isX2] after the reward ad) in the form the daily task events launch it. */
@Suppress("UNUSED_PARAMETER")
fun RewardDailyBlock(repository: RewardRepositoryImpl, isX2: Boolean, completion: Any?) = CheckInRewardJob(repository, isX2)
