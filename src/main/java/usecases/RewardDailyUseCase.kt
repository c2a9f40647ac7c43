package usecases

import app.usecase.GemRewardUseCase

/** app.usecase.GemRewardUseCase under the name the decompiled files use. */
typealias RewardDailyUseCase = GemRewardUseCase
