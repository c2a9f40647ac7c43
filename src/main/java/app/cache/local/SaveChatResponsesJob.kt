/*
 * Replaces a session's stored messages with a list from the server. Each response becomes a local
 * message with image content when its text is a URL, and text content otherwise. Images start
 * locked, and every other message starts unlocked. All messages share the session's level, or 1
 * when no session detail exists.
 */
package app.cache.local

import app.helpers.isUrl
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.MessageChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal

internal suspend fun ChatLocalRepository.saveChatResponsesJob(
    sessionId: Int,
    messages: List<MessageChatResponse>
) {
    val detail = chatSessionDao.getSessionDetail(sessionId)
    val messagesLocal = messages.mapNotNull {
        val messageId = it.messageId
            ?: return@mapNotNull null
        val content =
            if (it.message.isUrl()) ContentTypeLocal.Image(it.message) else ContentTypeLocal.Text(
                it.message
            )
        MessageLocal(
            sessionId = sessionId,
            sender = when (it.sender) {
                "system" -> SenderTypeLocal.SYSTEM
                "user" -> SenderTypeLocal.USER
                "assistant" -> SenderTypeLocal.ASSISTANT
                else -> return@mapNotNull null
            },
            content = it.message,
            contentV2 = content,
            isUnlocked = content !is ContentTypeLocal.Image,
            level = detail?.session?.level ?: 1,
            idServer = messageId
        )
    }

    // Deleting first leaves exactly the mapped list in the session, and an empty list clears it.
    messageDao.deleteMessagesBySession(sessionId)
    messageDao.insertMessages(messagesLocal)
}
