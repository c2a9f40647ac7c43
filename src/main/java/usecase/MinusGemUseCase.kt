package usecase

import app.data.holders.MinusGemUseCase as Target

/** app.data.holders.MinusGemUseCase under the name the chat dialogs use (ViewModelFactory passes it in this place). */
typealias MinusGemUseCase = Target
