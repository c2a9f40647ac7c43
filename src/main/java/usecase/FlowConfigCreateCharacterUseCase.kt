package usecase

import app.data.holders.FlowConfigCreateCharacterUseCase

/** app.data.holders.FlowConfigCreateCharacterUseCase under the name the decompiled files use. */
typealias FlowConfigCreateCharacterUseCase = FlowConfigCreateCharacterUseCase
