/*
 * Stores a new assistant message in a session and returns it as read back from the cache. The
 * content decides its type, and the session's level becomes the message level, or 1 when the
 * session is absent. The message is always stored unlocked. The row is built with no server id and
 * no chunk fields, so streamed replies are handled by UpsertStreamChunk instead.
 */
package app.cache.local

import app.helpers.isUrl
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import tm.d_2

class UpsertMessage(
    private val sessionId: Int,
    private val content: String,
    private val repository: ChatLocalRepository,

    private val completed: Boolean,
    private val remoteId: String
) {
    suspend operator fun invoke(): MessageLocal? {
        d_2.a.i(TAG)
        d_2.a.a("Upsert message: sessionId = $sessionId, message = $content")

        val session =
            repository.chatSessionDao.getSessionDetail(sessionId)

        d_2.a.i(TAG)
        d_2.a.a("Insert message: sessionId = $sessionId, message = $content")

        val contentType = if (content.isUrl()) {
            ContentTypeLocal.Image(content)
        } else {
            ContentTypeLocal.Text(content)
        }

        // completed and remoteId are stored as isAnalystGenImage and sceneAnalyticGenImage;
        // upsertMessage passes its isAnalyst and scene values here through saveMessage. The id
        // that insertMessage returns is used to read the row back.
        val messageId =
            repository.messageDao.insertMessage(
                MessageLocal(
                    sessionId = sessionId,
                    sender = SenderTypeLocal.ASSISTANT,
                    content = content,
                    contentV2 = contentType,
                    isUnlocked = true,
                    level = session?.session?.level ?: 1,
                    idServer = null,
                    chunkIndex = null,
                    chunkEnd = null,
                    isAnalystGenImage = completed,
                    sceneAnalyticGenImage = remoteId
                )
            )

        // If the read-back finds no row, nothing further is written and null is returned.
        val message =
            repository.messageDao.getMessageById(messageId) ?: let {
                d_2.a.i(TAG)
                d_2.a.a("Upsert message error: sessionId = $sessionId, message = $content")
                d_2.a.i(TAG)
                d_2.a.d("Upsert message error: message null")
                return null
            }

        repository.messageDao.insertMessage(message)

        d_2.a.i(TAG)
        d_2.a.a("Upsert message done: sessionId = $sessionId, message = $content")
        d_2.a.i(TAG)
        d_2.a.f("Upsert message done: message = $message")

        return message
    }

    private companion object {
        private const val TAG = "ChatNormalLocal"
    }
}
