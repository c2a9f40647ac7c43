package usecases

/** app.data.holders.RewardAdTaskRewardUseCase under the name DailyTaskVM takes it. */
typealias RewardAdTaskRewardUseCase = app.data.holders.RewardAdTaskRewardUseCase
