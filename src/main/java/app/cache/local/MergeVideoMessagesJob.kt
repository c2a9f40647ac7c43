package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

private suspend fun ChatLocalRepositoryImpl.mergeVideoMessagesJob(
    urlImage: String,
    urlVideo: String,
) {
    (
            messageDao.getMessagesByImage(ContentTypeLocal.Image(urlImage)) +
                    messageDao.findDefaultMessages(urlImage)
            ).map {
            // Messages from both lookups become video content that keeps the image URL, and all
            // are unlocked.
            it.copy(
                content = ContentTypeLocal.Video(
                    videoUrl = urlVideo,
                    imageUrl = urlImage
                ),
                unlocked = true
            )
        }.also { messages ->
            messageDao.insertMessages(messages)
        }
}
