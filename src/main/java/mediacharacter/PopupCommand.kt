package mediacharacter

/** app.presentation.mediacharacter.PopupCommand under the name MediaCharacterVM imports. */
typealias PopupCommand = app.presentation.mediacharacter.PopupCommand
