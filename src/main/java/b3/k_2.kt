package b3

import androidx.sqlite.db.SupportSQLiteStatement

/** androidx.sqlite.db.SupportSQLiteStatement under the name the decompiled files use. */
typealias k_2 = SupportSQLiteStatement
