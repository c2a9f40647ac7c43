package usecases

import app.usecase.GemSpendUseCase

/** app.usecase.GemSpendUseCase under the name the decompiled files use. */
typealias RewardDailyX2UseCase = GemSpendUseCase
