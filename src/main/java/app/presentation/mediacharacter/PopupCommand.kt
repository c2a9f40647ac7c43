package app.presentation.mediacharacter

/** What the media gallery dialog and its ViewModel hand each other (MediaCharacterVM.onEvent and its command channel). */
abstract class PopupCommand
