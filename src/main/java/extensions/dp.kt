package extensions

/** utils.dp as a property. */
val Int.dp: Int get() = utils.dp(this)
