package usecase

import app.usecase.GemStateUseCase as Target

/** app.usecase.GemStateUseCase (gives gems) under the name the chat repository uses. */
typealias PlusGemUseCase = Target
