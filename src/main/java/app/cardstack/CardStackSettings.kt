package app.cardstack

import app.swipe.CardSwipeDirection
import com.google.android.gms.common.api.internal.o0_2

/** How [com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackLayoutManager] stacks and swipes its cards. */
class CardStackSettings {
    /** Where the cards behind the top one peek out: [STACK_FROM_BOTTOM] below it, anything else straight behind it. */
    @JvmField var stackFrom = STACK_FROM_BOTTOM
    /** How many cards are laid out at once, the top one included. */
    @JvmField var visibleCount = 3
    /** How far (dp) each card behind is shifted from the one before it. */
    @JvmField var translationInterval = 8f
    /** The scale of each card behind relative to the one before it. */
    @JvmField var scaleInterval = 0.95f
    /** [SWIPEABLE_NONE] keeps the top card from being dragged; cards still leave by code. */
    @JvmField var swipeableMethod = SWIPEABLE_AUTOMATIC_AND_MANUAL
    @JvmField var directions: List<CardSwipeDirection> = CardSwipeDirection.SWIPE_DIRECTIONS
    /** The share of the card's width (or height) that a drag must pass to swipe the card away. */
    @JvmField var swipeThreshold = 0.3f
    @JvmField var canScrollHorizontal = true
    @JvmField var canScrollVertical = true
    /** The top card's tilt at a drag of its full width. */
    @JvmField var maxDegree = 20f
    /** How a card leaves when it is swiped by code (smoothScrollToPosition). */
    @JvmField var swipeAnimationSetting = o0_2(CardSwipeDirection.Right, 200, null)

    companion object {
        const val STACK_FROM_BOTTOM = 2
        const val SWIPEABLE_NONE = 0
        const val SWIPEABLE_AUTOMATIC_AND_MANUAL = 1
    }
}
