package w6

import app.usecase.GetCharacterCacheUseCase

/** app.usecase.GetCharacterCacheUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias FlowCharacterByIdUC = GetCharacterCacheUseCase
