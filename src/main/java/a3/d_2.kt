package a3

import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory

/** androidx.sqlite.db.SupportSQLiteOpenHelper.Factory under the name the decompiled files use. */
typealias d_2 = Factory
