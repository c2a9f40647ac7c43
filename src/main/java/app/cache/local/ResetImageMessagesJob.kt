package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

private suspend fun ChatLocalRepositoryImpl.resetImageMessagesJob(
    urlImage: String,
) {
    // Matching image messages are written back locked; their other fields are kept.
    messageDao.getMessagesByImage(ContentTypeLocal.Image(urlImage)).map {
        it.copy(
            unlocked = false
        )
    }.also {
        messageDao.insertMessages(it)
    }
}
