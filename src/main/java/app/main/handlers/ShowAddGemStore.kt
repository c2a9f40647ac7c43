package app.main.handlers

/** MainViewModel's command: open the gem store (the server said the user has no gems left). */
object ShowAddGemStore
