package app.createcharacter

/** The create-character screen's load state when loading failed: [message] is shown as a toast. */
class ErrorMessage(val message: String) : ScreenState()
