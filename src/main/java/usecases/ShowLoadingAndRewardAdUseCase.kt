package usecases

/** usecase.ShowLoadingAndRewardAdUseCase under the name DailyTaskVM takes it. */
typealias ShowLoadingAndRewardAdUseCase = usecase.ShowLoadingAndRewardAdUseCase
