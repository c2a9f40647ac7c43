/*
 * Maps MessageLocal rows to and from SQLite through Room's connection API. Each read prepares its
 * SQL on a connection, binds one parameter and hands the statement to readMessages, which turns
 * every row into a MessageLocal while the caller closes the statement through use. Each insert
 * goes through a companion helper that first confirms the target ChatSessionLocal rows exist and
 * only then writes through upsertAdapter. Because insertMessage and insertMessages call those
 * helpers inside performInTransactionSuspending, the session check and the write share one
 * transaction.
 */
package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.InteractionConverter
import app.cache.converters.SenderTypeLocalConverter
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

/**
 * Message reads go through performSuspending. Message inserts go through
 * performInTransactionSuspending.
 */
class MessageCacheDao(__db: RoomDatabase) {

    @JvmField
    val senderTypeLocalConverter: SenderTypeLocalConverter = SenderTypeLocalConverter

    @JvmField
    val db: RoomDatabase = __db

    /**
     * Used by both companion insert helpers; under Room's EntityUpsertAdapter rules it tries an
     * insert and falls back to an update when the insert hits a unique constraint.
     */
    @JvmField
    val upsertAdapter: EntityUpsertAdapter<Any> = EntityUpsertAdapter(CacheInserter(this, 10), CacheEntityUpdateAdapter(this, 8))

    companion object {
        // Inserts the message only when its chat session still exists; otherwise returns -1.
        @JvmStatic
        suspend fun insertMessageIfSessionExists(dao: MessageCacheDao, message: MessageLocal): Any? {
            val sessionId = message.sessionId
            // The session check runs before any write, so a message for a missing session never
            // reaches the upsert adapter.
            val sessionExists = performSuspending(dao.db, true, false, LocalQueryFunction(sessionId, 7)) as Boolean
            if (!sessionExists) {
                return -1L
            }
            // Opens a writable connection with inTransaction set, running within the transaction
            // that insertMessage opened.
            return performSuspending(dao.db, false, true) { dao.upsertAdapter.upsertAndReturnId(it, message) }
        }

        // Inserts only the messages whose chat session is still present.
        @JvmStatic
        suspend fun insertMessagesForExistingSessions(dao: MessageCacheDao, messages: List<MessageLocal>): Any? {
            // An empty input returns an empty list without touching the database.
            if (messages.isEmpty()) {
                return emptyList<Any?>()
            }
            // Duplicates are dropped before building the query: messages for sessions 3, 3 and 5
            // give ids 3 and 5 and the SQL 'SELECT id FROM ChatSessionLocal WHERE id IN (?,?)'.
            val sessionIds = messages.map { it.sessionId }.distinct()
            val builder = StringBuilder("SELECT id FROM ChatSessionLocal WHERE id IN (")
            appendPlaceholders(builder, sessionIds.size)
            val sql = builder.append(")").toString()
            val existing = performSuspending(dao.db, true, false) { connection ->
                connection.prepare(sql).use { statement ->
                    sessionIds.forEachIndexed { i, id -> statement.bindLong(i + 1, id) }
                    // Only ids that exist come back; a missing session simply yields no row.
                    buildList { while (statement.step()) add(statement.getLong(0).toInt()) }
                }
            }
            // A hash set makes each membership check in the filter loop constant time.
            val existingIds = existing.toHashSet()
            val validMessages = ArrayList<MessageLocal>()
            // Keeps input order and duplicates: messages for sessions 3, 7 and 3 where only 3
            // exists keep the first and third message.
            for (message in messages) {
                if (existingIds.contains(message.sessionId)) {
                    validMessages.add(message)
                }
            }
            // When nothing survives the filter, no writable connection is opened.
            if (validMessages.isEmpty()) {
                return emptyList<Any?>()
            }
            // The returned ids line up with validMessages, not with the input list, so once
            // messages are dropped their positions differ from the caller's list.
            return performSuspending(dao.db, false, true) { dao.upsertAdapter.upsertAndReturnIdsList(it, validMessages) }
        }
    }

    /**
     * Matches rows whose stored contentV2 text is exactly the image's cache string.
     */
    suspend fun getMessagesByImage(image: ContentTypeLocal.Image): List<MessageLocal> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM MessageLocal WHERE contentV2 = ?").use {
                it.bindText(1, ContentTypeLocalConverter.toCacheString(image))
                readMessages(it)
            }
        }

    /**
     * The video messages whose thumbnail is this url.
     */
    suspend fun findDefaultMessages(thumbnail: String): List<MessageLocal> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("\n        SELECT * FROM MessageLocal \n        WHERE contentV2 LIKE '[Video]:%' \n        AND contentV2 LIKE '%|' || ?\n    ").use {
                // The pattern requires contentV2 to start with '[Video]:' and end with '|'
                // followed by this value, so 'a.jpg' matches '[Video]:clip|a.jpg'; a % or _ in the
                // value still acts as a LIKE wildcard.
                it.bindText(1, thumbnail)
                readMessages(it)
            }
        }

    suspend fun getMessageById(id: Long): MessageLocal? =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM MessageLocal WHERE id = ?").use {
                it.bindLong(1, id)
                // firstOrNull gives null when no row has this id.
                readMessages(it).firstOrNull()
            }
        }

    /**
     * The message that the server sent under idRemote, or null.
     */
    fun findBySessionAndServer(connection: SQLiteConnection, idRemote: String): MessageLocal? =
        connection.prepare("SELECT * FROM MessageLocal WHERE idServer = ?").use {
            // Not suspending and opening nothing itself: it runs on the connection the caller
            // supplies, filters by idServer alone, and takes the first stepped row if several
            // share it.
            it.bindText(1, idRemote)
            readMessages(it).firstOrNull()
        }

    suspend fun deleteMessagesBySession(sessionId: Int) {
        // Runs on a writable connection in a transaction; the deletion itself is done by
        // LocalQueryFunction with the session id.
        performSuspending(db, false, true, LocalQueryFunction(sessionId, 8))
    }

    /**
     * Inserts the message, or replaces the stored row with the same id. Returns the new row id, -1
     * after a replace, or -1 when the session is gone.
     */
    suspend fun insertMessage(message: MessageLocal): Long =
        performInTransactionSuspending(db) { insertMessageIfSessionExists(this, message) } as Long

    /**
     * The cast is unchecked: the helper returns either an empty list or the ids from
     * upsertAndReturnIdsList, so the elements are Long at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertMessages(messages: List<MessageLocal>): List<Long> =
        performInTransactionSuspending(db) { insertMessagesForExistingSessions(this, messages) } as List<Long>

    /**
     * Reads every remaining row of a statement whose parameters are already bound; the caller owns
     * the statement and closes it.
     */
    private fun readMessages(statement: SQLiteStatement): List<MessageLocal> {
        // Column positions are looked up by name once, so the column order of SELECT * does not
        // matter, and a missing column throws before any row is read.
        val id = getColumnIndexOrThrow(statement, "id")
        val sessionId = getColumnIndexOrThrow(statement, "sessionId")
        val sender = getColumnIndexOrThrow(statement, "sender")
        val content = getColumnIndexOrThrow(statement, "content")
        val contentV2 = getColumnIndexOrThrow(statement, "contentV2")
        val isUnlocked = getColumnIndexOrThrow(statement, "isUnlocked")
        val level = getColumnIndexOrThrow(statement, "level")
        val idServer = getColumnIndexOrThrow(statement, "idServer")
        val createdAt = getColumnIndexOrThrow(statement, "createdAt")
        val isLiked = getColumnIndexOrThrow(statement, "isLiked")
        val interaction = getColumnIndexOrThrow(statement, "interaction")
        val chunkIndex = getColumnIndexOrThrow(statement, "chunkIndex")
        val chunkEnd = getColumnIndexOrThrow(statement, "chunkEnd")
        val isAnalystGenImage = getColumnIndexOrThrow(statement, "isAnalystGenImage")
        val scene = getColumnIndexOrThrow(statement, "sceneAnalyticGenImage")
        val result = ArrayList<MessageLocal>()
        // Integer flags become Boolean by comparing with 0; a NULL idServer or chunkIndex stays
        // null, and chunkEnd maps NULL to null, 0 to false and any other value to true.
        while (statement.step()) {
            result.add(
                MessageLocal(
                    statement.getLong(id),
                    statement.getLong(sessionId).toInt(),
                    SenderTypeLocalConverter.fromCacheString(statement.getText(sender)),
                    statement.getText(content),
                    ContentTypeLocalConverter.fromCacheString(statement.getText(contentV2)),
                    statement.getLong(isUnlocked) != 0L,
                    statement.getLong(level).toInt(),
                    if (statement.isNull(idServer)) null else statement.getText(idServer),
                    statement.getLong(createdAt),
                    statement.getLong(isLiked) != 0L,
                    InteractionConverter.toInteraction(statement.getText(interaction)),
                    if (statement.isNull(chunkIndex)) null else statement.getLong(chunkIndex).toInt(),
                    if (statement.isNull(chunkEnd)) null else statement.getLong(chunkEnd) != 0L,
                    statement.getLong(isAnalystGenImage) != 0L,
                    statement.getText(scene),
                ),
            )
        }
        // An empty result set gives an empty list, never null.
        return result
    }
}
