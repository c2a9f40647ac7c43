package database

import androidx.sqlite.db.SupportSQLiteQuery

/** androidx.sqlite's SupportSQLiteQuery under the name the decompiled files use. */
typealias SqlQuery = SupportSQLiteQuery
