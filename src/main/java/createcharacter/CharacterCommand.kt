package createcharacter

import app.createcharacter.UiEvent

/** app.createcharacter.UiEvent under the name the ViewModel uses. */
typealias CharacterCommand = UiEvent
