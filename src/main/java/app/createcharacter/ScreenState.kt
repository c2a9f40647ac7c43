package app.createcharacter

/** The create-character screen's load state: NoOpCoroutine until the categories and tags are in. */
abstract class ScreenState
