package com.ralvitec.virtualcharacter.app.topup

/* The top-up page's use cases under the names TopUpVM takes them (what ViewModelFactory passes in their place). */

typealias FlowGemSubscriptionDataUseCase = usecase.FlowGemSubscriptionDataUseCase

typealias FlowTaskRewardDataUseCase = usecase.FlowTaskRewardDataUseCase

typealias RewardAdTaskRewardUseCase = app.data.holders.RewardAdTaskRewardUseCase

/** The daily task's events (dailytask.GemUnlockCommand) under the name TopUpVM takes them. */
typealias GemUnlockCommand = dailytask.GemUnlockCommand

typealias ShowLoadingAndRewardAdUseCase = usecase.ShowLoadingAndRewardAdUseCase
