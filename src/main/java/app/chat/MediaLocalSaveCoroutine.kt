/*
 * Saves a received media URL to the cache for one character, then schedules an image check through
 * ChatRepositoryImpl. The same URL is stored twice, once as a photo entry and once as a video
 * entry, each with mediaSize as its price, an empty thumbnail and no local URIs. The third list
 * passed is empty.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class MediaLocalSaveCoroutine(
    private val repository: ChatRepositoryImpl,
    private val userId: Int,
    private val mediaSize: Int,
    private val mediaType: MediaTypeLocal,
    private val flags: Int
) {
    suspend operator fun invoke(text: String, timestamp: Long) {
        val cache = repository.cacheRepository
        cache.saveMediaList(
            listOf(
                MediaLocal(
                    characterId = userId,
                    price = mediaSize,
                    url = text,
                    thumbnail = "",
                    type = MediaTypeLocal.PHOTO,
                    localUri = null,
                    localThumbnailUri = null,
                )
            ),
            listOf(
                MediaLocal(
                    characterId = userId,
                    price = mediaSize,
                    url = text,
                    thumbnail = "",
                    type = MediaTypeLocal.VIDEO,
                    localUri = null,
                    localThumbnailUri = null,
                )
            ),
            emptyList(),
        )
        // The check is scheduled only after saveMediaList returns, so an exception while saving
        // skips it. It also receives mediaType, flags and timestamp.
        app.chat.ChatRepositoryImpl.scheduleImageCheck(repository, text, mediaSize, userId, mediaType, flags, timestamp)
    }
}
