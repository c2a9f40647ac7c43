/*
 * Event that carries a chat message and whether it came from a hint.
 */
package app.valvalio

data class SendMessage(
    val message: String,
    val isFromHint: Boolean
) : ValvaLioEvent()
