package storage

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/**
 * Room's performSuspending (androidx.room.util) under the name the decompiled files use.
 */
object DatabaseTransactions {
    suspend fun <R> performSuspending(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R,
    ): R = androidx.room.util.performSuspending(db, isReadOnly, inTransaction, block)

    /** Room's performBlocking: the same, on the caller's thread. */
    fun <R> perform(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R,
    ): R = androidx.room.util.performBlocking(db, isReadOnly, inTransaction, block)
}
