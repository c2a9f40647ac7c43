package callbacks

/** hi.ClickCallback (Kotlin's Function0) with any result, under the name the splash and create screens use. */
typealias ClickCallback = hi.ClickCallback<Any?>
