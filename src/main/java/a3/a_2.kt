package a3

import androidx.sqlite.db.SupportSQLiteDatabase

/** androidx.sqlite.db.SupportSQLiteDatabase under the name the decompiled files use. */
typealias a_2 = SupportSQLiteDatabase
