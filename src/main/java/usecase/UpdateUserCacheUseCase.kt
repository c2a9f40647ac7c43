package usecase

import app.usecase.GemUseCase as Target

/** app.usecase.GemUseCase under the name the chat repository uses. */
typealias UpdateUserCacheUseCase = Target
