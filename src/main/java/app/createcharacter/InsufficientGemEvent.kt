package app.createcharacter

/** The gem balance is short of the price of the action asked for. */
data object InsufficientGemEvent : UiEvent()
