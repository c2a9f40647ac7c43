package createcharacter

import app.createcharacter.ScreenState

/** app.createcharacter.ScreenState under the name the ViewModel uses. */
typealias CreateCharacterUiState = ScreenState
