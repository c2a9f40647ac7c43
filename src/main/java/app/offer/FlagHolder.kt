package app.offer

/** A state that carries one flag; DispatchingCollector's case 19 passes the flag on. */
data class FlagHolder(val flag: Boolean)
