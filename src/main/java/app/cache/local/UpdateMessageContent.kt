/*
 * Fills an existing message with new content and returns the row read back, or null when no
 * message has that id. The stored message is copied with the content, an Image or Text type,
 * unlocked, and the session's level or 1.
 */
package app.cache.local

import app.helpers.isUrl
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

class UpdateMessageContent(
    private val repository: ChatLocalRepository,

    private val sessionId: Int,
    private val messageId: Long,
    private val content: String
) {
    suspend operator fun invoke(): MessageLocal? {
        val session =
            repository.chatSessionDao.getSessionDetail(sessionId)

        val old =
            repository.messageDao.getMessageById(messageId) ?: return null

        // Content that isUrl accepts becomes an Image; anything else stays Text.
        val contentType = if (content.isUrl()) {
            ContentTypeLocal.Image(content)
        } else {
            ContentTypeLocal.Text(content)
        }

        repository.messageDao.insertMessage(
            old.copy(
                content = content,
                contentV2 = contentType,
                isUnlocked = true,
                level = session?.session?.level ?: 1
            )
        )

        return repository.messageDao.getMessageById(messageId)
    }
}
