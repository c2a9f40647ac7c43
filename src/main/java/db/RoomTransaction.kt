package db

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Room's suspending transaction under the name the decompiled files use. */
suspend fun <R> runInTransaction(database: RoomDatabase, block: suspend () -> R): R = database.withTransaction(block)
