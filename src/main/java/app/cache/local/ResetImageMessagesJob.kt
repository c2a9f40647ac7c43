/*
 * Sets isUnlocked to false on every message holding this image and writes the copies back.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

internal suspend fun ChatLocalRepository.resetImageMessagesJob(
    urlImage: String,
) {
    messageDao.getMessagesByImage(ContentTypeLocal.Image(urlImage)).map {
        it.copy(
            isUnlocked = false
        )
    }.also {
        messageDao.insertMessages(it)
    }
}
