package app.ralverio

/** An intimacy level as the level sheet lists it: reached (a checkmark) or open to unlock with gems. */
enum class LevelStatus { UNLOCKED, CAN_UNLOCK }
