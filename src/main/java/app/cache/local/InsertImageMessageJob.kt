/*
 * Stores one assistant message for a chat session from a URL or plain text and returns it as read
 * back from the database. The text becomes image content when isUrl accepts it, and text content
 * otherwise. The message level comes from the session, or 1 when no session detail exists. A
 * non-null text marks the message as an analysed generated image, and that text is saved as its
 * scene. If the read-back finds nothing, errors are logged and null is returned.
 */
package app.cache.local

import app.helpers.isUrl
import app.logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal

internal suspend fun ChatLocalRepository.insertImageMessageJob(
    sessionId: Int,
    urlImage: String,
    defaultUnlocked: Boolean,
    text: String? = null,
) = run {
    Logs.log("ChatImageLocal", "Insert image: sessionId = $sessionId, urlImage = $urlImage")
    val detail = chatSessionDao.getSessionDetail(sessionId)
    // The raw string is saved in content as well, so only contentV2 depends on this check.
    val content =
        if (urlImage.isUrl()) ContentTypeLocal.Image(urlImage) else ContentTypeLocal.Text(urlImage)
    messageDao.insertMessage(
        MessageLocal(
            sessionId = sessionId,
            sender = SenderTypeLocal.ASSISTANT,
            content = urlImage,
            contentV2 = content,
            isUnlocked = if (content is ContentTypeLocal.Image) {
                if (!defaultUnlocked) {
                    // Locked images take their state from the saved photo media
                    mediaDao.getMediaByUrl(
                        urlImage,
                        format = MediaTypeLocal.PHOTO
                    )?.isUnlocked == true
                } else {
                    true
                }
            } else {
                // Text content, such as a non-URL string, simply takes defaultUnlocked.
                defaultUnlocked
            },
            isAnalystGenImage = text != null,
            level = detail?.session?.level ?: 1,
            sceneAnalyticGenImage = text.orEmpty(),
        )
    ).let {
        // insertMessage's result is used as the row id, so a missing row shows up here as null.
        val mess = messageDao.getMessageById(it)
        if (mess == null) {
            Logs.log("ChatImageLocal", "Insert image error: sessionId = $sessionId, urlImage = $urlImage")
            Logs.e("ChatImageLocal", "Insert image error: message null")
        }
        mess
    }
}
