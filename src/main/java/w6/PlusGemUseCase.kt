package w6

import app.usecase.GemStateUseCase

/** app.usecase.GemStateUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias PlusGemUseCase = GemStateUseCase
