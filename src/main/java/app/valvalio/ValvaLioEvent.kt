package app.valvalio

/**
 * What the chat screen asks of its view model, and what the view model sends back to the screen
 * through its command channel. The events that carry data of their own stand beside this class
 * (ChatInit, SendMessage, CopyMessage, ...); those below are the ones only the view model names.
 */
abstract class ValvaLioEvent {
    /** Sent as ConfigRepository from Java; ValvaLioEvent.HideHints (its companion) from Kotlin. Told apart by `is`. */
    abstract class HideHints : ValvaLioEvent() { companion object : HideHints() }
    object ClearInput : app.valvalio.ChatNavigationEvent()
    object CharacterNotFound : app.valvalio.ChatNavigationEvent()
    object ShowLogin : app.valvalio.ChatNavigationEvent()
    object ShowLevelDialog : app.valvalio.ChatNavigationEvent()
    object LikeIntro : ValvaLioEvent()
    object RemoveIntroInteraction : ValvaLioEvent()
    object UnlockAllImages : ValvaLioEvent()

    /** A reply is on its way: the list scrolls to the newest message. */
    object ChatNavigationEvent : app.valvalio.ChatNavigationEvent()

    data class DislikeMessage(val idMessage: Long?) : ValvaLioEvent()

    companion object {
        /** One instance under both names: Java sends ReloadEvent, the handler compares by identity. */
        val HideKeyboard: ValvaLioEvent get() = ReloadEvent
    }
}
