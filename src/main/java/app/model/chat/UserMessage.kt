/*
 * Wraps the plain, unstyled text of one user message.
 */
package app.model.chat

data class UserMessage(
    val message: String
)
