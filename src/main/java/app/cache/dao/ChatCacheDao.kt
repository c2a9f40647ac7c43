package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

class ChatCacheDao(__db: RoomDatabase) {

    @JvmField
    val db: RoomDatabase = __db

    /**
     * The two adapters share one database and use insert kinds 12 and 13 with update kinds 10 and
     * 11.
     */
    @JvmField
    val primaryUpsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(12), CacheEntityUpdateAdapter(10))

    @JvmField
    val secondaryUpsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(13), CacheEntityUpdateAdapter(11))
}
