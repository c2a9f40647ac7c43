package com.ralvitec.virtualcharacter.app.presentation.cardstackview

import app.swipe.CardSwipeDirection

/** Told by [CardStackLayoutManager] each time the top card leaves the stack. */
fun interface CardStackListener {
    fun onCardSwiped(direction: CardSwipeDirection)
}
