/*
 * Turns a chat id into a Room flow of that chat's detail. Room runs the query again whenever any
 * of the four listed tables changes.
 */
package app.usecase

import androidx.room.coroutines.createFlow
import app.cache.dao.ChatSessionDetailCall
import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import kotlinx.coroutines.flow.Flow

/** The cached chat with its character and messages, again on every change of those tables. */
class MediaCacheUseCase(val repository: CacheRepository) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(idChat: Int): Flow<ChatSessionDetail?> {
        val dao = (repository as app.chat.CacheRepository).chatCacheSource.chatSessionDao
        // The query runs in a transaction. The table names must cover every entity that
        // ChatSessionDetailCall reads, or changes to that table never reach the flow.
        return createFlow(
            dao.database,
            true,
            arrayOf("UserLocal", "CharacterLocal", "MessageLocal", "ChatSessionLocal"),
            ChatSessionDetailCall(idChat, dao, 2)
        ) as Flow<ChatSessionDetail?>
    }
}
