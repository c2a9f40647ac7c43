package app.usecase

import app.usecase.ChatCacheUseCase as Target

/** ChatCacheUseCase (the cached chat) under the name SwitchingProvider builds it by. */
typealias UnlockMediaUseCase = Target
