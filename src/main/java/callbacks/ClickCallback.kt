package callbacks

/** A callback with no argument and any result (Kotlin's Function0), under the name the splash and create screens use. */
typealias ClickCallback = () -> Any?
