/*
 * Builds one assistant reply out of streamed chunks, keyed by the server's message id. Each call
 * looks that id up read-only. The first chunk inserts a new row, and later chunks merge into the
 * stored content. Either way the message is written through insertMessage and returned, or null
 * when a freshly inserted row cannot be read back. Chunks are merged in call order; chunkIndex is
 * only stored, not compared.
 */
package app.cache.local

import androidx.room.util.performSuspending
import app.helpers.isUrl
import app.text.mergeContent
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import tm.d_2

class UpsertStreamChunk(
    private val sessionId: Int,

    private val idServer: String,
    private val chunk: String,
    private val chunkIndex: Int,
    private val chunkEnd: Boolean,
    private val repository: ChatLocalRepository,
    private val isEditable: Boolean,
    private val senderRole: String
) {
    suspend operator fun invoke(): MessageLocal? {
        d_2.a.i(TAG)
        d_2.a.a(
            "Upsert message: sessionId = $sessionId" +
                    ", idServer = $idServer" +
                    ", chunk = $chunk" +
                    ", chunkIndex = $chunkIndex" +
                    ", chunkEnd = $chunkEnd"
        )
        // The session is read only for its level; a missing session gives level 1.
        val session = repository.chatSessionDao.getSessionDetail(sessionId)
        // Read-only lookup of the message already stored for this server id
        val existing = performSuspending(repository.messageDao.db, true, false) {
            repository.messageDao.findBySessionAndServer(
                it,
                idRemote = idServer,
            )
        }
        // The elvis after this if covers both branches, but only the insert branch can yield null,
        // since the update branch always produces a copy.
        val message = if (existing != null) {
            d_2.a.i(TAG)
            d_2.a.a(
                "Update message: sessionId = $sessionId" +
                        ", idServer = $idServer" +
                        ", chunk = $chunk" +
                        ", chunkIndex = $chunkIndex" +
                        ", chunkEnd = $chunkEnd"
            )

            // mergeContent joins the stored text with this chunk, so the type below is derived
            // from the whole merged text rather than from this chunk alone.
            val newContent = existing.content.mergeContent(chunk)

            val contentType = if (newContent.isUrl()) {
                ContentTypeLocal.Image(newContent)
            } else {
                ContentTypeLocal.Text(newContent)
            }

            // chunkIndex, chunkEnd and the two flags are overwritten with this call's values, so
            // the row keeps those of the latest chunk.
            existing.copy(
                content = newContent,
                contentV2 = contentType,
                isUnlocked = true,
                level = session?.session?.level ?: 1,
                chunkIndex = chunkIndex,
                chunkEnd = chunkEnd,
                isAnalystGenImage = isEditable,
                sceneAnalyticGenImage = senderRole
            )
        } else {
            d_2.a.i(TAG)
            d_2.a.a(
                "Insert message: sessionId = $sessionId" +
                        ", idServer = $idServer" +
                        ", chunk = $chunk" +
                        ", chunkIndex = $chunkIndex" +
                        ", chunkEnd = $chunkEnd"
            )
            // On the first chunk, the chunk itself is the content and decides the type.
            val contentType = if (chunk.isUrl()) {
                ContentTypeLocal.Image(chunk)
            } else {
                ContentTypeLocal.Text(chunk)
            }

            // Only this path sets idServer, which is what the lookup matches on later calls.
            // isEditable and senderRole are stored as isAnalystGenImage and sceneAnalyticGenImage,
            // as upsertStreamChunk passes isAnalyst and scene.
            val messageId = repository.messageDao.insertMessage(
                MessageLocal(
                    sessionId = sessionId,
                    sender = SenderTypeLocal.ASSISTANT,
                    content = chunk,
                    contentV2 = contentType,
                    isUnlocked = true,
                    level = session?.session?.level ?: 1,
                    idServer = idServer,
                    chunkIndex = chunkIndex,
                    chunkEnd = chunkEnd,
                    isAnalystGenImage = isEditable,
                    sceneAnalyticGenImage = senderRole
                )
            )

            repository.messageDao.getMessageById(messageId)
        } ?: let {
            d_2.a.i(TAG)
            d_2.a.a(
                "Upsert message error: sessionId = $sessionId" +
                        ", idServer = $idServer" +
                        ", chunk = $chunk" +
                        ", chunkIndex = $chunkIndex" +
                        ", chunkEnd = $chunkEnd"
            )
            d_2.a.i(TAG)
            d_2.a.d("Upsert message error: message null")
            return null
        }

        // For an update, this is the write that stores the merged content. As the repository's
        // saveMessage note says, insertMessage stores a message with an existing id as that row.
        repository.messageDao.insertMessage(message)

        d_2.a.i(TAG)
        d_2.a.a(
            "Upsert message done: sessionId = $sessionId" +
                    ", idServer = $idServer" +
                    ", chunk = $chunk" +
                    ", chunkIndex = $chunkIndex" +
                    ", chunkEnd = $chunkEnd"
        )
        d_2.a.i(TAG)
        d_2.a.f("Upsert message done: message = $message")

        return message
    }

    private companion object {
        private const val TAG = "ChatStreamLocal"
    }
}
