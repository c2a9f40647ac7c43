package usecases

/** app.usecase.RewardContextUseCase under the name DailyTaskVM takes it. */
typealias RewardDailyClaimedUseCase = app.usecase.RewardContextUseCase
