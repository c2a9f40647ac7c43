/*
 * Stores the first reply of a send-chat response as a cached message on the IO dispatcher. It
 * publishes that message through the shared reference, runs the session unlock check with the
 * level and score, then passes the message on. A null cache result is logged, and next is not
 * called.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendChatCollectCoroutine(
    private val chatId: Int,
    private val userMessage: String,
    private val repository: ChatRepositoryImpl,
    private val result: Ref.ObjectRef<MessageLocal>,
    private val next: suspend (MessageLocal?) -> Unit
) {

    suspend fun invoke(response: SendChatResponse) {
        val cacheDataSource = repository.localChatCacheDataSource
        val resultChat = response.resultChat
        tm.d_2.a.i("ChatNormal")
        tm.d_2.a.a("Collect: idChat = $chatId, userMessage = $userMessage")
        val messageLocal = withContext(Dispatchers.IO) {
            // A missing reply list or scene becomes an empty string. Analyst is true only for
            // "yes" in any letter case, such as "YES".
            cacheDataSource.upsertMessage(
                chatId = chatId,
                replyChatRespone = resultChat.replies?.getOrNull(0) ?: "",
                isAnalyst = resultChat.analyst.equals("yes", ignoreCase = true),
                scene = resultChat.scene ?: ""
            )
        }
        if (messageLocal == null) {
            tm.d_2.a.i("ChatNormal")
            tm.d_2.a.f("Collect Error: messageLocal null")
            return

        }
        tm.d_2.a.i("ChatNormal")
        tm.d_2.a.f("Collect: messageLocal $messageLocal")
        // This reference is set only on success, before the unlock check runs.
        result.element = messageLocal
        withContext(Dispatchers.IO) {
            cacheDataSource.sessionUnlockCheck(
                chatId, response.level, response.totalScore
            )
        }
        next(messageLocal)
    }
}
