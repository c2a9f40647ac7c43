/*
 * Handles each streamed chat response chunk by merging it into the cached message for the chat.
 * When that yields a message, it records the message in a shared reference, refreshes the chat's
 * score and level, and forwards the message to onChunk.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import timber.log.Timber

class ChatStreamCollector(
    private val idChat: Int,
    private val userMessage: String,
    private val repository: ChatRepositoryImpl,
    private val resultRef: Ref.ObjectRef<MessageLocal?>,
    private val onChunk: suspend (MessageLocal?) -> Unit
) : suspend (SendChatStreamResponse) -> Unit {

    override suspend fun invoke(dataStream: SendChatStreamResponse) {
        Timber.tag("ChatStream").d("Collect: idChat = $idChat, userMessage = $userMessage")

        // The analyst field counts as true only when it equals "yes", ignoring case.
        val messageLocal = repository.chatCacheSource.upsertStreamChunk(
            idChat = idChat,
            id = dataStream.id,
            chunk = dataStream.chunk,
            chunkOrder = dataStream.chunk_order,
            end = dataStream.end,
            isAnalyst = dataStream.analyst.equals("yes", ignoreCase = true),
            scene = dataStream.scene ?: ""
        )

        if (messageLocal != null) {
            Timber.tag("ChatStream").i("Collect: messageLocal $messageLocal")

            // resultRef lets the caller read the latest merged message after collection ends.
            resultRef.element = messageLocal
            repository.updateTotal(idChat, dataStream.totalScore, dataStream.level)
            onChunk(messageLocal)
        } else {
            Timber.tag("ChatStream").i("Collect Error: messageLocal null")
        }
    }
}
