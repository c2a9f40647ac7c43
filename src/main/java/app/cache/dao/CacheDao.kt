package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

/**
 * Holds the database handle and prebuilt adapters. The update adapter uses caseIndex 0, so it
 * expects CategoryLocal rows.
 */
class CacheDao(__db: RoomDatabase) {
    val db: RoomDatabase = __db

    // Upsert for CategoryLocal: insert adapter plus the matching update adapter
    val upsertAdapterOfCategoryLocal = EntityUpsertAdapter<Any>(CacheInserter(0), CacheEntityUpdateAdapter(0))
}
