package app.chat

import app.remote.MediaCharacterResponseType
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

// The steps of CharacterMediaLoader's media request (AuthManager.launchCollect).

/** The character's media list from the server (encrypted) goes to the cache (MediaResponseMapper). */
class MediaCollectCallback(private val characterId: Int, private val repository: ChatRepositoryImpl) : suspend (String) -> Unit {
    override suspend fun invoke(response: String) {
        val media: MediaCharacterResponse =
            repository.gson.fromJson(AMGUtil.decrypt(repository.appContext, response), MediaCharacterResponseType().type)
        MediaResponseMapper(characterId, repository)(media)
    }
}

/** The media request ended: the character no longer shows as processing. */
class MediaCompleteCallback(private val characterId: Int, private val repository: ChatRepositoryImpl) : (String) -> Unit {
    override fun invoke(response: String) = repository.setChatState(characterId, ApiProcessingState.Idle)
}

/** The media request failed: the character no longer shows as processing, and it can be asked for again. */
class MediaErrorCallback(private val characterId: Int, private val repository: ChatRepositoryImpl) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) = repository.setChatState(characterId, ApiProcessingState.Idle)
}

// The steps of MediaLoadCoroutine's media request (AuthManager.fetchMediaCharacter).

/**
 * The character's media list from the server goes to the cache; the slot shows its media once it has a
 * link, else its gems go back (ChatRepositoryImpl.unlockMedia) and it can be asked for again.
 */
class MediaFetchResultCoroutine(
    private val repository: ChatRepositoryImpl,
    private val characterId: Int,
    private val index: Int,
    private val mediaType: MediaTypeLocal,
    private val gemUnlock: Int
) : suspend (MediaCharacterResponse) -> Unit {
    override suspend fun invoke(response: MediaCharacterResponse) {
        MediaResponseMapper(characterId, repository)(response)
        val url = repository.cacheRepository.getMedia(characterId, index, mediaType)?.url
        if (url.isNullOrEmpty()) {
            repository.unlockMedia(characterId, index, gemUnlock)
            repository.setImageState(characterId, index, ApiProcessingState.Idle)
        } else {
            repository.setImageState(characterId, index, ApiProcessingState.Success(url))
        }
    }
}

/** The media request failed: the slot's gems go back and it can be asked for again. */
class MediaFetchErrorCoroutine(
    private val repository: ChatRepositoryImpl,
    private val characterId: Int,
    private val index: Int,
    private val gemUnlock: Int
) : suspend (Exception) -> Unit {
    override suspend fun invoke(error: Exception) {
        repository.unlockMedia(characterId, index, gemUnlock)
        repository.setImageState(characterId, index, ApiProcessingState.Idle)
    }
}
