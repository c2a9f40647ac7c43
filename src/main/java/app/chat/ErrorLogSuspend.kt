package app.chat

import logformat.LogMessageBuilder
import logging.Logs

/**
 * Error handler for a chat request: logs the error with its throwable under
 * the ChatNormal or ChatStream tag, then passes it on to the callback.
 */
class ErrorLogSuspend(
    private val tag: Int,
    private val idChat: Int,
    private val userMessage: String,
    private val cb: suspend (Exception) -> Unit,
) : suspend (Exception) -> Unit {
    override suspend fun invoke(error: Exception) {
        // Tag 0 means ChatNormal. Any other value logs as ChatStream.
        val tagStr = if (tag == 0) "ChatNormal" else "ChatStream"
        run {
            Logs.logger.setTag(tagStr)
            val s = LogMessageBuilder.formatAndLog(
                Logs.logger, "Error: idChat = $idChat, userMessage = $userMessage",
                arrayOf<Any>(), tagStr, error)
            Logs.logger.error("Error: $s")
        }
        // The callback runs only after logging and receives the same exception.
        return cb(error)
    }
}
