package app.valvalio

/** The Java listeners' name for the chat's "hide the hints" event (ValvaLioEvent.HideHints). */
object ConfigRepository : ValvaLioEvent.HideHints()

/** The Java listeners' name for the chat's "hide the keyboard" event (ValvaLioEvent.HideKeyboard). */
object ReloadEvent : ValvaLioEvent()
