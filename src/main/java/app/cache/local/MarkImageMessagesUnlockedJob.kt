/*
 * Sets isUnlocked to true on every message holding this image and writes the copies back with
 * insertMessages.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

internal suspend fun ChatLocalRepository.markImageMessagesUnlockedJob(
    urlImage: String,
) {
    messageDao.getMessagesByImage(ContentTypeLocal.Image(urlImage)).map {
        it.copy(isUnlocked = true)
    }.also {
        messageDao.insertMessages(it)
    }
}
