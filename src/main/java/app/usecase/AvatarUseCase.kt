package app.usecase

import app.usecase.GemStateUseCase as Target

/** GemStateUseCase (gives gems) under the name SwitchingProvider builds it by. */
typealias AvatarUseCase = Target
