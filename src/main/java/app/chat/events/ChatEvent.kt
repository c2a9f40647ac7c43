package app.chat.events

/** What the chat list screen hands its ViewModel (ChatViewModel.onEvent). */
abstract class ChatEvent
