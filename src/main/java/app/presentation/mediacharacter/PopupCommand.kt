package app.presentation.mediacharacter

/** What the media gallery dialog and its ViewModel hand each other (MediaCharacterVM.onEvent and its command channel). */
abstract class PopupCommand {
    /** The holiday floating button was closed. */
    object HideFab : PopupCommand()

    /** The gem shop closed: with no gems left, the reward-ad button is offered. */
    object CheckFabRewardAd : PopupCommand()

    /** Unlock every locked item of the open tab at once. */
    object UnlockAll : PopupCommand()
}
