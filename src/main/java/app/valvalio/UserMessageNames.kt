package app.valvalio

import app.model.chat.UserMessage

/** The user's message text under the name the chat's row counter reads. */
val UserMessage.text: String get() = message
