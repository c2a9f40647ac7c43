/*
 * Holds the Room database and two upsert adapters, and reads one UserLocal by id through a
 * read-only, non-transactional performSuspending call whose result is cast to UserLocal?, so a
 * null result gives null.
 */
package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal

class ChatCacheDao(__db: RoomDatabase) {

    @JvmField
    val database: RoomDatabase = __db

    @JvmField
    val primaryUpsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(12), CacheEntityUpdateAdapter(10))

    @JvmField
    val secondaryUpsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(13), CacheEntityUpdateAdapter(11))

    suspend fun getUser(id: Int): UserLocal? =
        performSuspending(database, true, false, LocalQueryFunction(id, 9)) as UserLocal?
}
