package app.callbacks

/** A callback with no argument and any result (Kotlin's Function0), under the name SwitchLambda and the chat helpers use. */
typealias ClickCallback = () -> Any?
