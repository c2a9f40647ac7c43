package h9

/** The persona tag chips' adapter: app.presentation.chat.ChatAdapter in its tag mode. */
typealias PersonaTagAdapter = app.presentation.chat.ChatAdapter
