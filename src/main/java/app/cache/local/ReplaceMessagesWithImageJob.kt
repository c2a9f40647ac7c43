/*
 * Gives the messages that findDefaultMessages returns for this URL image content and unlocks them,
 * then writes them back.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

internal suspend fun ChatLocalRepository.replaceMessagesWithImageJob(
    urlImage: String,
) {
    messageDao.findDefaultMessages(urlImage).map {
        it.copy(
            contentV2 = ContentTypeLocal.Image(urlImage),
            isUnlocked = true
        )
    }.also { messages ->
        messageDao.insertMessages(messages)
    }
}
