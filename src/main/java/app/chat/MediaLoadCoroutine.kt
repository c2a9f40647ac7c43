/*
 * Loads one character media slot, returning early when its state is already Processing or Success
 * and otherwise marking it Processing and reading the cache on the IO dispatcher. A cached entry
 * with a generation id goes to the owner's scheduled image check, and the method stops there.
 * Without one, placeholder rows are saved and a remote fetch starts with MediaFetchResultCoroutine
 * and MediaFetchErrorCoroutine as its handlers.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logs

class MediaLoadCoroutine(
    private val owner: ChatRepositoryImpl,
    private val characterId: Int,
    private val index: Int,
    private val mediaType: MediaTypeLocal,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Case 1: Already processing or successful
        val key = "$characterId-$index"
        // State is read by the key "characterId-index", e.g. character 7 and slot 3 give "7-3"; an
        // Error state or no entry lets the load go ahead, so a failed slot can be loaded again.
        val currentState = owner.imageStatesByKey.value[key]

        when (currentState) {
            is ApiProcessingState.Processing -> return
            is ApiProcessingState.Success -> return
            else -> { /* continue */ }
        }

        // Case 2: Set Processing state
        owner.setImageState(characterId, index, ApiProcessingState.Processing(50))

        // Case 3: Look up cached media
        val media = withContext(Dispatchers.IO) {
            owner.cacheRepository.getMedia(characterId, index, mediaType)
        }

        // Case 4: If media ID exists, schedule check
        if (media != null) {
            val idGen = media.idGen
            // A null or empty idGen counts as missing and falls through to the remote fetch; the
            // scheduled check is stamped with the current time in milliseconds.
            if (!idGen.isNullOrEmpty()) {
                owner.scheduleImageCheck(
                    media.idGen,
                    index,
                    characterId,
                    mediaType,
                    count,
                    System.currentTimeMillis()
                )
                return
            }
        }

        // Case 5: Media ID not found, prepare fallback
        Logs.logger.tag("MediaCharacterV2")
        Logs.logger.log("characterId = $characterId, index = $index, state = $currentState")

        // Both a photo row and a video row are written for this slot whatever mediaType was asked
        // for, each with id 0, null fields and an empty string.
        val photoList = listOf(
            MediaLocal(0, characterId, index, null, "", MediaTypeLocal.PHOTO, null, null)
        )

        val videoList = listOf(
            MediaLocal(0, characterId, index, null, "", MediaTypeLocal.VIDEO, null, null)
        )

        owner.cacheRepository.saveMediaList(photoList, videoList, emptyList())

        // Fetch from the remote source with result and error handlers
        owner.remoteDataSource.fetchMediaCharacter(
            characterId,
            MediaFetchResultCoroutine(owner, characterId, index, mediaType, count),
            MediaFetchErrorCoroutine(owner, characterId, index, count)
        )
    }
}
