package usecase

import app.domain.CharacterRepository as Target

/** app.domain.CharacterRepository under the name the chat dialogs use (ViewModelFactory passes it in this place). */
typealias CharacterRepository = Target
