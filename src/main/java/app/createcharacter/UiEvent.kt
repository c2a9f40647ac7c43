package app.createcharacter

/** A one-off command from the create-character ViewModel to its screen. */
abstract class UiEvent
