package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

private suspend fun ChatLocalRepositoryImpl.replaceMessagesWithImageJob(
    urlImage: String,
) {
    // Messages found for this URL become image content and are marked unlocked before being
    // written back.
    messageDao.findDefaultMessages(urlImage).map {
        it.copy(
            content = ContentTypeLocal.Image(urlImage),
            unlocked = true
        )
    }.also { messages ->
        messageDao.insertMessages(messages)
    }
}
