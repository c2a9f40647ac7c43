package repository

import app.chat.RewardRepositoryImpl

/** RewardRepositoryImpl (the daily check-in's rewards) under the name the daily task events use. */
typealias DailyRewardRepositoryImpl = RewardRepositoryImpl
