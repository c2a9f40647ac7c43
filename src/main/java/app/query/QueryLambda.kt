package app.query

import androidx.sqlite.SQLiteConnection

/**
 * A cache query run on a connection; kind 11 counts the photo and video messages of every chat.
 */
class QueryLambda(val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.prepare("SELECT COUNT(*) FROM MessageLocal WHERE contentV2 LIKE '[Image]:%' OR contentV2 LIKE '[Video]:%'").use {
            if (it.step()) it.getLong(0).toInt() else 0
        }
}
