package app.cache.local

import androidx.room.util.performSuspending
import app.cache.dao.CharacterCacheDao
import app.cache.dao.ChatSessionDao
import app.cache.dao.MediaSaver
import app.cache.dao.MessageCacheDao
import kotlinx.coroutines.Dispatchers
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.MessageChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import kotlinx.coroutines.withContext

/**
 * Holds the DAOs the cache tasks use; tasks take the repository itself rather than single DAOs.
 */
class ChatLocalRepository(
    internal val chatSessionDao: ChatSessionDao,
    internal val messageDao: MessageCacheDao,

    internal val characterDao: CharacterCacheDao,
    val mediaDao: MediaSaver

) {
    /**
     * Each entry point switches to Dispatchers.IO, so database work runs off the caller's thread.
     */
    suspend fun loadSessionDetail(sessionId: Int) =
        withContext(Dispatchers.IO) {
            chatSessionDao.getSessionDetail(sessionId)
        }


    /**
     * All arguments are passed unchanged to SaveMessageBlock.
     */
    suspend fun saveMessage(
        sessionId: Int,
        content: String,
        completed: Boolean,
        remoteId: String,
    ) =
        withContext(Dispatchers.IO) {
            UpsertMessage(
                sessionId = sessionId,
                content = content,
                repository = this@ChatLocalRepository,
                completed = completed,
                remoteId = remoteId
            ).invoke()
        }

    /**
     * The messages that show the thumbnail, as an image or as a video's thumbnail, become the
     * unlocked video url.
     */
    suspend fun mergeVideoMessages(url: String, thumbnailUrl: String) =
        mergeVideoMessagesJob(urlImage = thumbnailUrl, urlVideo = url)

    /**
     * The video messages whose thumbnail is url become that image, unlocked.
     */
    suspend fun replaceMessagesWithImage(url: String) = replaceMessagesWithImageJob(url)

    /** One streamed chunk of a reply: the first creates the message, later ones merge into it. */
    suspend fun upsertStreamChunk(
        idChat: Int, id: String, chunk: String, chunkOrder: Int, end: Boolean, isAnalyst: Boolean, scene: String
    ) = withContext(Dispatchers.IO) { UpsertStreamChunk(idChat, id, chunk, chunkOrder, end, this@ChatLocalRepository, isAnalyst, scene)() }

    /** The chat's history from the server replaces what the cache holds of it. */
    suspend fun saveChatResponses(sessionId: Int, messages: List<MessageChatResponse>) =
        withContext(Dispatchers.IO) { saveChatResponsesJob(sessionId, messages) }

    /** The placeholder message messageId takes its generated image (or text), unlocked. */
    suspend fun updateImageMessage(sessionId: Int, messageId: Long, content: String) =
        withContext(Dispatchers.IO) { UpdateMessageContent(this@ChatLocalRepository, sessionId, messageId, content)() }

    /** The chat with the character (created with these values when the cache has none) and its session. */
    suspend fun saveChatSession(
        characterId: Int, characterName: String, avatarUrl: String?, description: String?,
        sessionId: Int, userId: Int, title: String?, descSession: String?, level: Int?
    ) = withContext(Dispatchers.IO) {
        saveChatSessionJob(characterId, characterName, avatarUrl, description, sessionId, userId, title, descSession, level)
    }

    /**
     * The messages of the chat kept under idChatLocal move to the server's id idChatServer, and the
     * user message idUserMsgDeleted (when there is one) goes.
     */
    suspend fun syncIdChat(idUserMsgDeleted: Int, idChatServer: Int, idChatLocal: Int) = withContext(Dispatchers.IO) {
        performSuspending(chatSessionDao.database, false, true) { connection ->
            if (idChatLocal != idChatServer) {
                connection.prepare("UPDATE MessageLocal SET sessionId = ? WHERE sessionId = ?").use {
                    it.bindLong(1, idChatServer.toLong())
                    it.bindLong(2, idChatLocal.toLong())
                    it.step()
                }
            }
            if (idUserMsgDeleted >= 0) {
                connection.prepare("DELETE FROM MessageLocal WHERE id = ?").use {
                    it.bindLong(1, idUserMsgDeleted.toLong())
                    it.step()
                }
            }
        }
    }

    /** The character's reply in the chat, as the send path stores it (saveMessage). */
    suspend fun upsertMessage(chatId: Int, replyChatRespone: String, isAnalyst: Boolean, scene: String) =
        saveMessage(chatId, replyChatRespone, isAnalyst, scene)

    /** The chat's level and score from the server, when they are not below the cached ones. */
    suspend fun sessionUnlockCheck(sessionId: Int, level: Int, totalScore: Int) =
        SessionUnlockCheck(this, sessionId, level, totalScore)()

    /** The message id keeps the user's interaction with it (a like, a report...). */
    suspend fun setListLevel(id: Long, interaction: Interaction) = withContext(Dispatchers.IO) {
        performSuspending(chatSessionDao.database, false, true) { connection ->
            connection.prepare("UPDATE MessageLocal SET interaction = ? WHERE id = ?").use {
                it.bindText(1, with(Interaction) { interaction.toStr() })
                it.bindLong(2, id)
                it.step()
            }
        }
    }

    /** The image messages showing urlImage become unlocked. */
    suspend fun markImageMessagesUnlocked(urlImage: String) = withContext(Dispatchers.IO) { markImageMessagesUnlockedJob(urlImage) }

    /** The image messages showing urlImage become locked again. */
    suspend fun resetImageMessages(urlImage: String) = withContext(Dispatchers.IO) { resetImageMessagesJob(urlImage) }

    /** The photo and video messages of every chat, or of the chat sessionId. */
    suspend fun countMediaMessages(sessionId: Int? = null): Int = withContext(Dispatchers.IO) {
        val sql = "SELECT COUNT(*) FROM MessageLocal WHERE (contentV2 LIKE ? OR contentV2 LIKE ?)" +
            if (sessionId != null) " AND sessionId = ?" else ""
        performSuspending(chatSessionDao.database, true, false) { connection ->
            connection.prepare(sql).use {
                it.bindText(1, "[Image]: %")
                it.bindText(2, "[Video]: %")
                if (sessionId != null) it.bindLong(3, sessionId.toLong())
                if (it.step()) it.getLong(0).toInt() else 0
            }
        }
    }

    /** Stores the message as it is (a new one, or the one with its id). */
    suspend fun saveMessage(message: MessageLocal) = withContext(Dispatchers.IO) { messageDao.insertMessage(message) }

    /** The chat the user joined last (the newest session), with its character and messages, or null. */
    suspend fun getLastJoinChatSession(): ChatSessionDetail? = withContext(Dispatchers.IO) {
        val id = performSuspending(chatSessionDao.database, true, false) { connection ->
            connection.prepare("SELECT id FROM ChatSessionLocal ORDER BY createdAt DESC LIMIT 1").use {
                if (it.step()) it.getLong(0).toInt() else null
            }
        }
        id?.let { chatSessionDao.getSessionDetail(it) }
    }
}
