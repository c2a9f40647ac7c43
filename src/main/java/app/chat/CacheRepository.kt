/*
 * Implements the app's cache repository over six local data sources. Each media and chat read or
 * write moves onto the IO dispatcher before it goes to the matching source. Media calls go to the
 * media source and chat-session lookups go to the chat source. The other sources are handed out
 * unchanged through read-only properties. It keeps no state of its own beyond these references.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import app.cache.local.CharacterCache
import app.cache.local.CategoryCache
import app.cache.local.ChatLocalRepository
import app.cache.local.LocalUserCacheDataSource
import app.cache.local.MediaLocalSource
import app.cache.local.saveMedia
import app.cache.dao.RoomMediaSaver
import app.cache.local.PersonaTagLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheRepository (
    private val localUserCacheDataSource: LocalUserCacheDataSource,
    private val localCharacterCacheDataSource: CharacterCache,
    private val localCategoryCacheDataSource: CategoryCache,
    private val localPersonaTagCacheDataSource: PersonaTagLocalSource,
    private val localChatCacheDataSource: ChatLocalRepository,
    private val localMediaCacheDataSource: MediaLocalSource,
    ) : app.repository.CacheRepository{
    override suspend fun saveMedia(
        localId: Int,
        messageServerId: Int,
        mediaType: MediaTypeLocal
    ) {
        // withContext suspends the caller until the save finishes, so the write is complete when
        // saveMedia returns.
        withContext(Dispatchers.IO) {
            localMediaCacheDataSource.saveMedia(localId, messageServerId, mediaType)
        }
    }

    override suspend fun loadMedia(
        serverMessageId: String,
        mediaTypeLocal: MediaTypeLocal
    ): MediaLocal? = withContext(Dispatchers.IO) { localMediaCacheDataSource.loadMedia(serverMessageId, mediaTypeLocal) }

    /**
     * The string id is parsed with toInt, so a non-numeric or out-of-range id throws
     * NumberFormatException before any lookup happens.
     */
    override suspend fun loadChat(idChat: String): ChatSessionDetail? = withContext(Dispatchers.IO) {
        localChatCacheDataSource.loadSessionDetail(idChat.toInt())
    }

    override suspend fun saveMediaList(
        photos: List<MediaLocal>,
        videos: List<MediaLocal>,
        skins: List<MediaLocal>
    ) {
        withContext(Dispatchers.IO) {
            localMediaCacheDataSource.saveMediaList(photos, videos, skins)
        }
    }

    override suspend fun insertMedia(entity: MediaLocal) {
        withContext(Dispatchers.IO) {
            localMediaCacheDataSource.insertMedia(entity)
        }
    }


    override suspend fun removeMediaUnlocking(chatId: Int, index: Int, mediaType: MediaTypeLocal) {
        withContext(Dispatchers.IO) { localMediaCacheDataSource.removeMediaUnlocking(chatId, index, mediaType) }
    }

    /**
     * This call is not wrapped in withContext, so it runs on whatever dispatcher the caller is
     * using.
     */
    override suspend fun getLastJoinChatSession(): ChatSessionDetail? = localChatCacheDataSource.getLastJoinChatSession()

    /**
     * Reads through the media source's DAO cast to RoomMediaSaver, and the cast throws
     * ClassCastException if that DAO is another type. This call also stays on the caller's
     * dispatcher.
     */
    override suspend fun getMedia(characterId: Int, index: Int, mediaType: MediaTypeLocal): MediaLocal? =
        (localMediaCacheDataSource.mediaDao as RoomMediaSaver).linkCharacterMedia(characterId, index, mediaType)

    // The data sources under the names the cache use cases read.
    val userCacheSource get() = localUserCacheDataSource
    val characterCacheSource get() = localCharacterCacheDataSource
    val categoryCacheSource get() = localCategoryCacheDataSource
    val chatCacheSource get() = localChatCacheDataSource
    /**
     * Returns the same chat source as chatCacheSource under a second name.
     */
    val chatLocalDataSource get() = localChatCacheDataSource
    val personaTagCacheSource get() = localPersonaTagCacheDataSource
}

/** app.chat.CacheRepository under the name the cache use cases cast to. */
typealias CacheRepositoryImpl = CacheRepository
