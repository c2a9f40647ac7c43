package w6

import app.domain.CharacterRepository as Target

/** app.domain.CharacterRepository under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias CharacterRepository = Target
