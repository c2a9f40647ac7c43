package app.valvalio

import android.view.View

/**
 * What the chat screen asks of its view model, and what the view model sends back to the screen
 * through its command channel. The events that carry data of their own stand beside this class
 * (ChatInit, SendMessage, CopyMessage, ...); those below are the ones only the view model names.
 */
abstract class ValvaLioEvent {
    object HideHints : ValvaLioEvent()
    object HideKeyboard : ValvaLioEvent()
    object ClearInput : ValvaLioEvent()
    object CharacterNotFound : ValvaLioEvent()
    object ShowLogin : ValvaLioEvent()
    object ShowLevelDialog : ValvaLioEvent()
    object LikeIntro : ValvaLioEvent()
    object RemoveIntroInteraction : ValvaLioEvent()
    object UnlockAllImages : ValvaLioEvent()

    /** A reply is on its way: the list scrolls to the newest message. */
    object ChatNavigationEvent : ValvaLioEvent()

    data class DislikeMessage(val idMessage: Long?) : ValvaLioEvent()
    data class LoadMedia(val idChat: Int, val idCharacter: Int) : ValvaLioEvent()
    data class StartLevel(val level: Int) : ValvaLioEvent()
    data class OpenLockedImage(val idMessage: Long, val url: String, val gemCost: Int, val viewTarget: View) : ValvaLioEvent()
}
