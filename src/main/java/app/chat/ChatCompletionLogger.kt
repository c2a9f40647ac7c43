/*
 * Runs the completion step of a chat exchange. It logs the chat id and user message under a fixed
 * tag, shows a reply notification only when messageRef holds a message, and then hands that
 * message to callback.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import logging.Logs

internal class ChatCompletionLogger(
    private val idChat: Int,
    private val userMessage: String,
    private val messageRef: Ref.ObjectRef<MessageLocal?>,
    private val chatStore: ChatRepositoryImpl,
    private val character: CharacterLocal,
    private val callback: suspend (MessageLocal?) -> Unit,
) {
    suspend fun run() {
        Logs.tag("ChatNormal")
        Logs.log("Complete: idChat = $idChat, userMessage = $userMessage")
        messageRef.element?.let {
            chatStore.showReplyNotification(it, character)
        }
        // The callback runs even when messageRef is null, so it receives null when no reply was
        // stored.
        callback(messageRef.element)
    }
}
