package app.chat

import app.valvalio.ValvaLioStateUpdate
import app.logging.Logs

/**
 * Only logs the chat id and hint, then calls complete.
 */
suspend fun hintTracking(
    chatId: Int,
    chatHint: String,
    complete: ValvaLioStateUpdate
) {
    Logs.instance.tag("Hint")
    Logs.instance.log("Complete: idChat = $chatId, hintMessage = $chatHint")
    complete.invoke()
}
