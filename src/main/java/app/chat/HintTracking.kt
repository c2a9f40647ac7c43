/*
 * Logs the chat id and hint text under the Hint tag, then runs the given completion callback.
 */
package app.chat

import app.valvalio.ValvaLioStateUpdate
import logging.Logs

suspend fun hintTracking(
    chatId: Int,
    chatHint: String,
    complete: suspend () -> Unit
) {
    Logs.instance.tag("Hint")
    Logs.instance.log("Complete: idChat = $chatId, hintMessage = $chatHint")
    // Completion runs only after both log calls, so the log entry comes before whatever completion
    // does.
    complete.invoke()
}

/** The hint request's completion step, as ChatRemoteCoroutine runs it. */
class HintTracking(private val chatId: Int, private val chatHint: String, private val complete: suspend () -> Unit) {
    suspend operator fun invoke() = hintTracking(chatId, chatHint, complete)
}
