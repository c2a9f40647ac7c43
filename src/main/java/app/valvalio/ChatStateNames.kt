package app.valvalio

import androidx.room.CoroutinesRoom
import app.cache.dao.ChatSessionDao
import app.cache.dao.ChatSessionDetailCall
import app.chat.CacheRepository
import androidx.room.RoomDatabase

// The chat session's Room flow as ChatStateLoader builds it.

/** The cache's database side: the chat sources (ChatLocalRepository), whose DAOs the loader reads. */
val CacheRepository.appDatabase get() = chatCacheSource

val ChatSessionDao.db get() = database

/** Room's flow of a chat's detail (androidx.room.coroutines.createFlow), under CoroutinesRoom's name. */
fun CoroutinesRoom.Companion.createFlow(
    db: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, block: ChatSessionDetailCall
) = androidx.room.coroutines.createFlow(db, inTransaction, tableNames, block)
