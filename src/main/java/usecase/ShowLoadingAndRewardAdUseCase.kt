package usecase

/** app.usecase.FileCacheUseCase (the reward ad's loading and the watch-ad task's wait) under the name the store's ViewModels take it. */
typealias ShowLoadingAndRewardAdUseCase = app.usecase.FileCacheUseCase
