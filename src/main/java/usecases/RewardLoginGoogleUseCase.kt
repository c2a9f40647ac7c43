package usecases

import app.usecase.GemRefundUseCase

/** app.usecase.GemRefundUseCase under the name the decompiled files use. */
typealias RewardLoginGoogleUseCase = GemRefundUseCase
