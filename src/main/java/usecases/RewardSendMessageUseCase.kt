package usecases

import app.usecase.GemClaimUseCase

/** app.usecase.GemClaimUseCase under the name the decompiled files use. */
typealias RewardSendMessageUseCase = GemClaimUseCase
