/*
 * Finishes a chat-image request. It logs completion and shows a reply notification only when the
 * message held in the shared Ref has image content. It then passes the Ref's message, which may be
 * null, to onDone.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

import kotlin.jvm.internal.Ref

import tm.d_2

class CollectChatImageCoroutine(
    private val idChat: Int,
    private val urlImage: String,
    private val lastMessage: Ref.ObjectRef<MessageLocal?>,
    private val chatRepositoryImpl: ChatRepositoryImpl,
    private val character: CharacterLocal,
    private val onDone: CharacterActionContinuation,
) {
    suspend fun run() {
        val logger = d_2.a
        logger.i("ChatImage")
        logger.a("Complete: idChat = $idChat, urlImage = $urlImage")
        // The value is read into a local once, so the null check and the smart cast on contentV2
        // apply to the same value.
        val message = lastMessage.element
        if (message != null && message.contentV2 is ContentTypeLocal.Image) {
            chatRepositoryImpl.showReplyNotification(message, character)
        }
        // The Ref is read again here, not the local. onDone is called even when no notification
        // was shown.
        onDone.invoke(lastMessage.element)
    }
}
