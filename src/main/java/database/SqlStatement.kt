package database

import androidx.sqlite.db.SupportSQLiteProgram

/** androidx.sqlite's SupportSQLiteProgram under the name the decompiled files use. */
typealias SqlStatement = SupportSQLiteProgram
