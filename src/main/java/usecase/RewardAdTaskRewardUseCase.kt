package usecase

/** app.data.holders.RewardAdTaskRewardUseCase (the watch-ad task's reward) under the name the store's ViewModels take it. */
typealias RewardAdTaskRewardUseCase = app.data.holders.RewardAdTaskRewardUseCase
