package usecases

import app.data.holders.MinusGemUseCase as Target

/** app.data.holders.MinusGemUseCase under the name the scenario sheet uses (ViewModelFactory passes it in this place). */
typealias MinusGemUseCase = Target
