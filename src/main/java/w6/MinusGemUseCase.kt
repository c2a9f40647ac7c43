package w6

import app.data.holders.MinusGemUseCase as Target

/** app.data.holders.MinusGemUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias MinusGemUseCase = Target
