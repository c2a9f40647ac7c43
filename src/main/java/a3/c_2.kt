package a3

import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration

/** androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration under the name the decompiled files use. */
typealias c_2 = Configuration
