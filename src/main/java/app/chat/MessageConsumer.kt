/*
 * Wraps a suspending callback so that invoking this object passes a MessageLocal to it.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

class MessageConsumer(private val v: suspend (MessageLocal) -> Unit) {
    suspend operator fun invoke(message: MessageLocal) { v(message) }
}
