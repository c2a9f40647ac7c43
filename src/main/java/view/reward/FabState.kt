package view.reward

/** Which floating button the chat screen shows: none, the holiday chat or the reward ad. */
sealed class FabState

object FabHidden : FabState()

object FabHoliday : FabState()

object FabWatchAd : FabState()
