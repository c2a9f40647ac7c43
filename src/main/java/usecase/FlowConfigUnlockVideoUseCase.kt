package usecase

import app.usecase.GemRecordUseCase

/** app.usecase.GemRecordUseCase under the name the decompiled files use. */
typealias FlowConfigUnlockVideoUseCase = GemRecordUseCase
