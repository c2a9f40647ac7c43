package app.valvalio

/** An event that moves the chat screen: a dialog, another screen, an animation. */
abstract class ChatNavigationEvent : ValvaLioEvent()
