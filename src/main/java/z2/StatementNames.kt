package z2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.utils.CloseUtils

// androidx.sqlite's statement calls under the names the merged DAO lambdas use.

fun SQLiteConnection.t(sql: String): SQLiteStatement = prepare(sql)

fun SQLiteStatement.h(index: Int, value: String) = bindText(index, value)

fun SQLiteStatement.b(index: Int, value: Int) = bindLong(index, value.toLong())

fun SQLiteStatement.j0(): Boolean = step()

fun SQLiteStatement.p(index: Int): String = getText(index)

/** Room's column lookup, as the merged DAO lambdas call it on CloseUtils. */
fun CloseUtils.columnIndexOrThrow(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
