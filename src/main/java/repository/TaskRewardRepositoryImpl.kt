package repository

/** The reward repository's implementation (app.chat.RewardRepositoryImpl) under the name the store's dialog casts to. */
typealias TaskRewardRepositoryImpl = app.chat.RewardRepositoryImpl
