package usecase

import app.usecase.GetCharacterCacheUseCase

/** app.usecase.GetCharacterCacheUseCase under the name the chat dialogs use (ViewModelFactory passes it in this place). */
typealias FlowCharacterByIdUseCase = GetCharacterCacheUseCase
