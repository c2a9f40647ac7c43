package a3

import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback

/** androidx.sqlite.db.SupportSQLiteOpenHelper.Callback under the name the decompiled files use. */
typealias b_2 = Callback
