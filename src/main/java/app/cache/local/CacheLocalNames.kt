package app.cache.local

import app.cache.dao.CacheDao
import app.cache.dao.MediaSaver
import app.cache.dao.RoomMediaSaver
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

// The cache DAOs' members under the names the cache tasks of this package call them by.

val CacheDao.database get() = db

val RoomMediaSaver.db get() = database

/** A character's media slot: the index-th media of its type. */
data class ChatMediaAttachment(val sessionId: Int, val messageId: Int, val type: MediaTypeLocal)

/** The slot's media leaves its pending generation (MediaSaver.linkAndSave), inside the task's transaction. */
suspend fun RoomMediaSaver.saveChatMedia(media: ChatMediaAttachment) = linkAndSave(media.sessionId, media.messageId, media.type)

/** The slot's media leaves its pending generation (MediaSaver.linkAndSave). */
suspend fun MediaSaver.saveCharacterMedia(characterId: Int, index: Int, type: MediaTypeLocal) = linkAndSave(characterId, index, type)

/** The slot's media leaves its pending generation, in one transaction (MediaSaveTask). */
suspend fun MediaLocalSource.saveMedia(characterId: Int, index: Int, type: MediaTypeLocal) =
    MediaSaveTask(this, characterId, index, type, 0)()
