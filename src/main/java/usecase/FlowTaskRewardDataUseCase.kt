package usecase

import app.usecase.LocalSourceUseCase

/** app.usecase.LocalSourceUseCase under the name the decompiled files use. */
typealias FlowTaskRewardDataUseCase = LocalSourceUseCase
