package usecase

import app.usecase.PlusGemUseCase

/** app.usecase.PlusGemUseCase under the name the decompiled files use. */
typealias FlowConfigUnlockPhotoUseCase = PlusGemUseCase
