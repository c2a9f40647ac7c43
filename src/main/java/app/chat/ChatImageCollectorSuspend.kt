/*
 * Collects chat responses that carry a generated image link and swaps the loading placeholder for
 * the final image. For each response, emit checks the link, writes it into the cached message
 * through the repository's local chat cache, and publishes the updated message through the shared
 * loadedMessage reference. It then preloads the image and calls onLoaded. Any failed step calls
 * onError and returns instead.
 */
package app.chat

import app.valvalio.ReplaceLoadingImageLambda
import app.valvalio.UnlockImageErrorHandler
import app.helpers.isUrl
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tm.d_2

class ChatImageCollectorSuspend(
    private val idChat: Int,
    private val urlImage: String,
    private val onError: UnlockImageErrorHandler,
    private val repository: ChatRepositoryImpl,
    private val messageId: Long,
    private val loadedMessage: Ref.ObjectRef<MessageLocal?>,
    private val onLoaded: ReplaceLoadingImageLambda,
) : FlowCollector<SendChatResponse> {
    override suspend fun emit(value: SendChatResponse) {
        d_2.a.i("ChatImage")
        d_2.a.a("Collect: idChat = ${this.idChat}, urlImage = ${this.urlImage}")
        
        // Lấy imageLink từ resultChat
        val resultChat = value.resultChat
        // A link that is null and a link that fails isUrl are handled the same way: both end in
        // the onError branch below.
        val urlImageResponse = resultChat.imageLink.let { imageLink ->
            if (imageLink != null && imageLink.isUrl()) {
                imageLink
            } else {
                null
            }
        }

        if (urlImageResponse == null) {
            d_2.a.i("ChatImage")
            d_2.a.f("Collect Error: urlImageResponse null")
            onError.invoke(Exception("urlImageResponse null"))
            return
        }

        // A null result from the cache update returns before loadedMessage is touched, so the
        // caller keeps whatever value it held before.
        val messageLocal = this.repository.localChatCacheDataSource.updateImageMessage(
            this.idChat,
            this.messageId,
            urlImageResponse
        ) ?: run {
            d_2.a.i("ChatImage")
            d_2.a.f("Collect Error: messageLocal null")
            onError.invoke(Exception("messageLocal null"))
            return
        }

        // The reference is set before the content type is checked, so a caller reading it after
        // that error still sees the updated message.
        this.loadedMessage.element = messageLocal
        val links = messageLocal.contentV2
        if (links !is ContentTypeLocal.Image) {
            d_2.a.i("ChatImage")
            d_2.a.f("Collect Error: messageLocal.contentV2 is not image")
            onError.invoke(Exception("messageLocal.contentV2 is not image"))
            return
        }

        d_2.a.i("ChatImage")
        d_2.a.f("Collect: messageLocal $messageLocal")
        val imageUrl = links.link
        // The preload result is only logged. onLoaded runs with the cached link whether or not the
        // preload succeeded.
        val loadSuccess = this.repository.preloadImage(imageUrl)
        d_2.a.i("ChatImage")
        d_2.a.f("LoadImage: loadSuccess = $loadSuccess")
        this.onLoaded.invoke(imageUrl)
    }
}
