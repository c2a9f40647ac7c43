package app.mediacharacter

/** The media gallery's state (app.presentation.mediacharacter.MediaCharacterState) under the name DispatchLambda imports. */
typealias MediaCharacterUiState = app.presentation.mediacharacter.MediaCharacterState
