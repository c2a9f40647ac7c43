/*
 * Sets totalScore and level on the ChatSessionLocal row whose id is sessionId, with one UPDATE run
 * on the connection passed to invoke.
 */
package app.cache.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChatSessionScoreUpdate(
    private val totalScore: Int,
    private val level: Int,
    private val sessionId: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val _stmtSql: String = "UPDATE ChatSessionLocal SET totalScore = ?, level = ? WHERE id = ?"
        val _stmt: SQLiteStatement = connection.prepare(_stmtSql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, totalScore.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, level.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, sessionId.toLong())
            // step runs the update; if no row has this id, nothing changes and no error is raised.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
