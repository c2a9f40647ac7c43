package app.main.handlers

/** MainViewModel's command: choose the first screen from the user flow. */
object CheckUserFlowAndShowAction
