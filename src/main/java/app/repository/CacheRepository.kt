package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail

/** The local cache repository that app.chat.CacheRepository implements. */
interface CacheRepository {
    suspend fun saveMedia(localId: Int, messageServerId: Int, mediaType: MediaTypeLocal)

    suspend fun loadMedia(serverMessageId: String, mediaTypeLocal: MediaTypeLocal): MediaLocal?

    suspend fun loadChat(idChat: String): ChatSessionDetail?

    /** Saves the character's generated media, each list indexed on its own. */
    suspend fun saveMediaList(photos: List<MediaLocal>, videos: List<MediaLocal>, skins: List<MediaLocal>)

    suspend fun insertMedia(entity: MediaLocal)

    /** Drops the unlocking entry of the chat's media at index, so that it can be unlocked again. */
    suspend fun removeMediaUnlocking(chatId: Int, index: Int, mediaType: MediaTypeLocal)

    /** The chat the user joined last, with its character, or null before any chat. */
    suspend fun getLastJoinChatSession(): ChatSessionDetail?

    /** The character's index-th media of this type, or null. */
    suspend fun getMedia(characterId: Int, index: Int, mediaType: MediaTypeLocal): MediaLocal?
}
