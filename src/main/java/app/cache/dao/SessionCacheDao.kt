/*
 * Holds the Room database and one upsert adapter pairing an insert adapter with an update adapter.
 */
package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

class SessionCacheDao(__db: RoomDatabase) {

    @JvmField
    val db: RoomDatabase = __db

    @JvmField
    val upsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(11), CacheEntityUpdateAdapter(9))
}
