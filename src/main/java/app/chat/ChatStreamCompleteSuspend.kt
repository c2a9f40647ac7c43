/*
 * Finishes a streamed chat reply by possibly notifying the user and then handing the collected
 * message, which may be null, to onComplete.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import tm.d_2

class ChatStreamCompleteSuspend(
    private val idChat: Int,
    private val userMessage: String,
    private val messageRef: Ref.ObjectRef<MessageLocal?>,
    private val repository: ChatRepositoryImpl,
    private val character: CharacterLocal,
    private val onComplete: suspend (MessageLocal?) -> Unit,
) {
    suspend fun invoke() {
        d_2.a.i("ChatStream")
        d_2.a.a("Complete: idChat = ${this.idChat}, userMessage = ${this.userMessage}")
        val message = this.messageRef.element
        // chunkEnd is compared with true, so a null or false flag skips the notification, but
        // onComplete still runs.
        if (message != null && message.chunkEnd == true) {
            this.repository.showReplyNotification(message, this.character)
        }
        this.onComplete.invoke(this.messageRef.element)
    }
}
