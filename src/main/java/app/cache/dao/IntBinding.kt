package app.cache.dao

import androidx.sqlite.SQLiteStatement

/**
 * Binds an Int column value; SQLite stores integers as Long.
 */
internal fun SQLiteStatement.bindLong(index: Int, value: Int) = bindLong(index, value.toLong())
