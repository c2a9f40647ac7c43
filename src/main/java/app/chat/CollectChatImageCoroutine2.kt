/*
 * Checks the image link in a send-chat response and retries when the link repeats an image the
 * assistant already sent in this chat. A missing link, or one for which isUrl is false, goes to
 * onFinally as an exception. A repeated link starts startSendChatImage again. That call's success
 * callback builds a new instance with the same arguments, so requests repeat until a new link
 * arrives or an error reaches onFinally. A new link is passed to onSuccess, and then onError is
 * called.
 */
package app.chat

import app.helpers.isUrl
import app.createcharacter.CharacterChatCoroutine

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal

import tm.d_2

class CollectChatImageCoroutine2(
    private val idChat: Int,
    private val urlImage: String,
    private val onFinally: CharacterChatCoroutine,
    private val chatRepositoryImpl: ChatRepositoryImpl,
    private val character: CharacterLocal,
    private val isRetry: Boolean,
    private val rememberedString: String,
    private val onSuccess: ChatOnSuccessCallback,
    private val onError: ChatOnFinallyCallback,
) {
    suspend fun run(sendChatResponse: SendChatResponse) {
        val logger = d_2.a
        logger.i("ChatImage")
        logger.a("Collect: idChat = $idChat, urlImage = $urlImage")
        // takeIf turns a link that fails isUrl into null, so it is handled the same as no link.
        val urlImageResponse = sendChatResponse.resultChat.imageLink?.takeIf(String::isUrl)
        if (urlImageResponse == null) {
            logger.i("ChatImage")
            logger.f("Collect Error: urlImageResponse null")
            onFinally(Exception("urlImageResponse null"))
            return
        }
        val listMessage = chatRepositoryImpl.localChatCacheDataSource.loadSessionDetail(idChat)?.messages
        // Only assistant messages with image content add their link. A missing session or message
        // list gives an empty list, so the response link then counts as new.
        val list = listMessage?.mapNotNull {
            if (it.sender is SenderTypeLocal.ASSISTANT && it.contentV2 is ContentTypeLocal.Image) {
                it.contentV2.link
            } else null
        } ?: emptyList()
        // For example, if the assistant already sent link X and the response carries X again, the
        // image is requested again with the original urlImage.
        if (urlImageResponse in list) {
            chatRepositoryImpl.remoteDataSource.startSendChatImage(
                idChat, character, urlImage,
                null, isRetry, rememberedString,
                {
                    CollectChatImageCoroutine2(
                        idChat, urlImage, onFinally, chatRepositoryImpl, character,
                        isRetry, rememberedString, onSuccess, onError,
                    ).run(it)
                },
                {},
                {
                    // Errors from the repeated request go to onFinally, the same place a missing
                    // link goes.
                    onFinally.invoke(it)
                },
            )
        } else {
            // On a new link, onSuccess receives the response and onError is then called with no
            // arguments.
            onSuccess.invoke(sendChatResponse)
            onError.invoke()
        }
    }
}
