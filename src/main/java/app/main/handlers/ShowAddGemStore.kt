package app.main.handlers

/** MainViewModel's command on the token-unavailable broadcast: MainCommandHandler makes a new login. */
object ShowAddGemStore
