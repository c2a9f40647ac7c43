package usecases

import app.usecase.GemDailyUseCase

/** app.usecase.GemDailyUseCase under the name the decompiled files use. */
typealias RewardTalkCharacterUseCase = GemDailyUseCase
