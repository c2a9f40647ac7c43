package app.chat.events

/** What the chat list's ViewModel hands back for the screen to act on (ChatFragmentStateCollector, kind 1). */
abstract class ChatAction
