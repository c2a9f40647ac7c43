package app.swipe

/** The ways a card of the For You stack can leave it. */
enum class CardSwipeDirection {
    Left, Right, Top, Bottom;

    companion object {
        /** Every direction: a card may be swiped away to any side. */
        @JvmField
        val SWIPE_DIRECTIONS: List<CardSwipeDirection> = entries
    }
}
