/*
 * Saves an image from a chat reply as a local AI message. collect keeps the reply's image link
 * only if it passes isUrl, then saves it through the repository's local chat cache. It then puts
 * the saved message in the shared reference and passes it to onMessage. A missing link or a null
 * save result ends the call early, leaving the reference and callback untouched.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import tm.d_2
import app.helpers.isUrl

class ChatImageCollector(
    private val idChat: Int,
    private val urlImage: String,
    private val repository: AppRepository,
    private val userId: Int?,
    private val messageRef: Ref.ObjectRef<MessageLocal?>,
    private val onMessage: MessageActionContinuation
) {
    suspend fun collect(response: SendChatResponse) {
        d_2.a.i("ChatImage")
        d_2.a.a("Collect: idChat = $idChat, urlImage = $urlImage")
        // A link that fails isUrl is treated the same as a missing one.
        val urlImageResponse = response.resultChat.imageLink?.takeIf { it.isUrl() }

        if (urlImageResponse == null) {
            d_2.a.i("ChatImage")
            d_2.a.f("Collect Error: urlImageResponse null")
            return
        }

        val messageLocal = repository.localChatCacheDataSource.saveMessage(
            idChat = idChat,
            urlImage = urlImageResponse,
            isAi = true,
            answers = null
        )
        if (messageLocal == null) {
            d_2.a.i("ChatImage")
            d_2.a.f("Collect Error: messageLocal null")
            return
        }
        d_2.a.i("ChatImage")
        d_2.a.f("Collect: messageLocal $messageLocal")
        // The reference is written before onMessage runs, so the callback can already read the
        // message from messageRef.
        messageRef.element = messageLocal
        onMessage(messageLocal)
    }
}
