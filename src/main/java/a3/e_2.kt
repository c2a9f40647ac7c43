package a3

import androidx.sqlite.db.SupportSQLiteOpenHelper

/** androidx.sqlite.db.SupportSQLiteOpenHelper under the name the decompiled files use. */
typealias e_2 = SupportSQLiteOpenHelper
