package z2

import androidx.sqlite.SQLiteConnection

/** androidx.sqlite.SQLiteConnection under the name the decompiled files use. */
typealias a_2 = SQLiteConnection
