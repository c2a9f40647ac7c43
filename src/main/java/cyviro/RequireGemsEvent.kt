package cyviro

/** The locked media's continue: open the video when the balance covers [gemCost], else go to the top-up. */
data class RequireGemsEvent(val gemCost: Int) : CyviRoRequest()
