package usecases

/** app.usecase.FileCacheUseCase (the watch-ad task's wait for its ad) under the name DailyTaskVM takes it, as the DI graph builds it. */
typealias ShowLoadingAndRewardAdUseCase = app.usecase.FileCacheUseCase
