package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import error.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * The chat and character repository that ChatRepositoryImpl implements. Flows start with
 * ApiResult.Loading and end with Success or an ErrorResult; the callback calls run on the
 * repository's scope.
 */
interface UserRepository {
    /** Sends one chat message; the flow ends with Success or an ErrorResult. */
    fun sendCharactChat(request: SendChatRequest): Flow<ApiResult<SendChatResponse>>

    /** Saves a media message holding url in the chat; VideoCheckWorker saves a finished video so. */
    suspend fun fetchImageMessage(sessionId: Int, url: String?): MessageLocal?

    /** Tells the user, refunds the gems and locks the video again. */
    suspend fun onUnlockVideoError(gem: Int, mediaId: String)

    fun notifyVideoCreated(chatId: Int, characterId: Int, videoThumbnail: String)

    // The chat screen.
    /** Creates (or finds) the chat with the character; onCollect gets the chat id. */
    fun createChat(
        idCharacter: Int,
        onCollect: suspend (Int) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    )

    fun sendChat(
        idChat: Int,
        userMessage: String,
        chatType: ChatType,
        character: CharacterLocal,
        isFromHint: Boolean,
        onStart: suspend () -> Unit,
        onCollect: suspend (MessageLocal) -> Unit,
        onComplete: suspend (MessageLocal?) -> Unit,
        onError: suspend (Throwable) -> Unit
    )

    /** Loads the chat's history from the server into the cache. */
    fun requestHistory(idChat: Int, onComplete: suspend () -> Unit, onError: suspend (Throwable) -> Unit)

    fun getHints(
        idChat: Int,
        hintMessage: String,
        onStart: suspend () -> Unit,
        onCollect: suspend (List<String>) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    )

    /** Refreshes the character's detail in the cache. */
    fun getInfoCharacter(idCharacter: Int, onComplete: suspend () -> Unit)

    fun upgradeLevel(
        chatId: Int,
        characterId: Int,
        upgradeLevelType: UpgradeLevelType,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    )

    fun deleteChat(request: DeleteChatRequest): Flow<ApiResult<DeleteChatResponse>>

    fun changeScenario(characterId: Int)

    suspend fun setFirstImageBannerClick(idChat: Int)

    /** The guest (no Google token) or Google login; onLoggedIn hears whether the chat list is to be synced. */
    fun login(googleToken: String?, isSyncedStateForChat: Boolean, onLoggedIn: suspend (Boolean) -> Unit = {})

    /** Every intimacy level with its unlock state; observeLevels is the same stream. */
    fun streamAllIntimacyLevels(): Flow<List<IntimacyLevel>>

    fun observeLevels(): Flow<List<IntimacyLevel>> = streamAllIntimacyLevels()

    // The character's media.
    fun setImageState(chatId: Int, index: Int, state: ApiProcessingState<String>)

    fun getImageStatesByKey(characterId: Int, index: Int): Flow<Boolean>

    /** The generation of the image failed or timed out: the gems go back. */
    suspend fun unlockMedia(characterId: Int, index: Int, gemUnlock: Int)

    fun loadCharacterMedia(characterId: Int?)

    fun saveTempMedia(characterId: Int, mediaId: Int, type: MediaTypeLocal, position: Int)

    fun fetchVideo(linkImage: String, characterId: Int, chatId: Int, gemUnlock: Int)

    // Lists.
    fun getListPopularCharacterPage(
        page: Int,
        limit: Int,
        onCollect: suspend (ListPopularResponse) -> Unit,
        onComplete: suspend () -> Unit,
        onError: suspend (Throwable) -> Unit
    )

    fun searchCharacters(request: SearchRequest): Flow<ApiResult<SearchResponse>>

    fun searchCharactersFlow(request: SearchRequest): Flow<ApiResult<SearchResponse>> = searchCharacters(request)

    suspend fun getMyListCharacter(): Result<ListCharacterResponse>

    suspend fun deleteCharacter(characterId: Int): Result<DeleteCharacterResponse>

    // Create character.
    fun getCategories(): Flow<ApiResult<List<CategoryResponse>>>

    fun getTags(limit: Int): Flow<ApiResult<List<DataTagResponse>>>

    fun generateImageCharacter(request: GenImageCharacterRequest): Flow<ApiResult<GenImageCharacterResponse>>

    fun createCharacter(request: CreateCharacterRequest): Flow<ApiResult<CreateCharacterResponse>>

    fun updateCharacter(request: UpdateCharacterRequest): Flow<ApiResult<UpdateCharacterResponse>>

    fun getImageLink(request: GetImageLinkRequest): Flow<ApiResult<GetImageLinkResponse>>

    fun uploadImage(request: UploadImageRequest): Flow<ApiResult<UploadImageResponse>>

    fun getRandomAvatarDescription(): Flow<ApiResult<RandomDescriptionAvatarResponse>>

    fun getRandomCharacter(): Flow<ApiResult<RandomCharacterResponse>>
}
