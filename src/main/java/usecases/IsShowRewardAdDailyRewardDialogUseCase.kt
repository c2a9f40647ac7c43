package usecases

import app.usecase.GemBalanceUseCase

/** app.usecase.GemBalanceUseCase under the name the decompiled files use. */
typealias IsShowRewardAdDailyRewardDialogUseCase = GemBalanceUseCase
