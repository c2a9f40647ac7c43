/*
 * Turns messages holding the image, plus those findDefaultMessages returns for its URL, into
 * unlocked video messages with the image as thumbnail, then writes them back together.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

internal suspend fun ChatLocalRepository.mergeVideoMessagesJob(
    urlImage: String,
    urlVideo: String,
) {
    (
            messageDao.getMessagesByImage(ContentTypeLocal.Image(urlImage)) +
                    messageDao.findDefaultMessages(urlImage)
            ).map {
            // Only contentV2 and isUnlocked change, so content still holds the earlier raw string.
            it.copy(
                contentV2 = ContentTypeLocal.Video(
                    link = urlVideo,
                    thumbnail = urlImage
                ),
                isUnlocked = true
            )
        }.also { messages ->
            messageDao.insertMessages(messages)
        }
}
