package app.usecase

import app.data.holders.CharacterSaver as Target

/** app.data.holders.CharacterSaver under the name SwitchingProvider builds it by. */
typealias QuestUseCase = Target
