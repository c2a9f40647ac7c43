/*
 * Callable wrapper that forwards each message to the captured SendMessageProcessor and suspends
 * until it returns.
 */
package app.chat

import app.valvalio.SendMessageProcessor
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

class MessageActionContinuation(
    private val handler: SendMessageProcessor
) {
    suspend operator fun invoke(message: MessageLocal) {
        handler(message)
    }
}
