package querycache

import androidx.room.RoomSQLiteQuery

/** Room's RoomSQLiteQuery (its pooled query) under the name the decompiled files use. */
typealias PooledQuery = RoomSQLiteQuery
