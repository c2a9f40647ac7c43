package app.cardsettings

import app.cardstack.CardSwipeDirection

/** A card stack animation setting: the direction its card moves. */
interface SwipeSetting {
    fun getDirection(): CardSwipeDirection
}
