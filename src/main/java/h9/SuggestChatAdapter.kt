package h9

import app.presentation.chat.ChatAdapter

/** The reply-hint list's adapter: ChatAdapter in its suggestion mode. */
typealias SuggestChatAdapter = ChatAdapter
