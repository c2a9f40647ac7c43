package w6

import app.usecase.PlusGemUseCase

/** app.usecase.PlusGemUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias ConfigUnlockPhotoUseCase = PlusGemUseCase
