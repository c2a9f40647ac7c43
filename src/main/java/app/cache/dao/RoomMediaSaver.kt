/*
 * Reads and writes MediaLocal rows in a Room database using hand-written SQL, and readMedia maps
 * result rows back to MediaLocal. Slot queries match characterId, index and type, with the type
 * stored as the string from MediaTypeLocalConverter. Lookups run through performSuspending as
 * read-only calls, while the delete and the upsert run as writable transactions. findMediaByUrl
 * takes an open connection so that MediaSaver can run it inside its own performSuspending blocks.
 */
package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cache.converters.MediaTypeLocalConverter
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class RoomMediaSaver(
    val database: RoomDatabase,
) : MediaSaver {
    /**
     * Insert adapter that MediaSaver uses to write CharacterMediaCrossRef rows.
     */
    val cache = CacheInserter(7)

    /**
     * Pairs an insert adapter with an update adapter; Room's upsert tries the insert and falls
     * back to the update when the insert hits a unique constraint conflict.
     */
    val mediaFlow =
        EntityUpsertAdapter<Any>(
            CacheInserter(this, 8),
            CacheEntityUpdateAdapter(this, 6),
        )

    /**
     * Returns the first matching row, or null when the character has no media at this index and
     * type.
     */
    suspend fun linkCharacterMedia(
        characterId: Int,
        index: Int,
        type: MediaTypeLocal,
    ): MediaLocal? =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM MediaLocal WHERE characterId= ? AND `index` = ? AND type = ?").use {
                it.bindLong(1, characterId)
                it.bindLong(2, index)
                it.bindText(3, MediaTypeLocalConverter.toCacheString(type))
                readMedia(it).firstOrNull()
            }
        }

    /**
     * Drops the character's media at index and type that is still being unlocked (no url yet).
     */
    suspend fun removeMediaUnlocking(characterId: Int, index: Int, type: MediaTypeLocal) {
        // A single step runs the delete, and the empty-url condition keeps any row that already
        // has a url.
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM MediaLocal WHERE characterId = ? AND `index` = ? AND type = ? AND url = ''").use {
                it.bindLong(1, characterId.toLong())
                it.bindLong(2, index.toLong())
                it.bindText(3, MediaTypeLocalConverter.toCacheString(type))
                it.step()
            }
        }
    }

    /**
     * Runs in a writable transaction, so the insert-or-update happens as one unit.
     */
    suspend fun upsertMedia(mediaLocal: MediaLocal) {
        performSuspending(database, false, true) { mediaFlow.upsert(it, mediaLocal) }
    }

    /**
     * The media stored under this url and type, or null.
     */
    fun findMediaByUrl(connection: SQLiteConnection, url: String, type: MediaTypeLocal): MediaLocal? =
        connection.prepare("SELECT * FROM MediaLocal WHERE url = ? AND type = ?").use {
            it.bindText(1, url)
            it.bindText(2, MediaTypeLocalConverter.toCacheString(type))
            readMedia(it).firstOrNull()
        }

    /**
     * Column positions are resolved once by name before the loop and throw if a column is absent
     * from the result. idGen, level and option may be NULL, and both flags are stored as integers
     * where any non-zero value means true.
     */
    private fun readMedia(statement: SQLiteStatement): List<MediaLocal> {
        val id = getColumnIndexOrThrow(statement, "id")
        val characterId = getColumnIndexOrThrow(statement, "characterId")
        val index = getColumnIndexOrThrow(statement, "index")
        val idGen = getColumnIndexOrThrow(statement, "idGen")
        val url = getColumnIndexOrThrow(statement, "url")
        val type = getColumnIndexOrThrow(statement, "type")
        val level = getColumnIndexOrThrow(statement, "level")
        val option = getColumnIndexOrThrow(statement, "option")
        val isUnlocked = getColumnIndexOrThrow(statement, "isUnlocked")
        val isShowInChat = getColumnIndexOrThrow(statement, "isShowInChat")
        val result = ArrayList<MediaLocal>()
        // Reads every row of the statement; the callers in this class keep only the first.
        while (statement.step()) {
            result.add(
                MediaLocal(
                    statement.getLong(id).toInt(),
                    statement.getLong(characterId).toInt(),
                    statement.getLong(index).toInt(),
                    if (statement.isNull(idGen)) null else statement.getText(idGen),
                    statement.getText(url),
                    MediaTypeLocalConverter.fromCacheString(statement.getText(type)),
                    if (statement.isNull(level)) null else statement.getLong(level).toInt(),
                    if (statement.isNull(option)) null else statement.getLong(option).toInt(),
                    statement.getLong(isUnlocked) != 0L,
                    statement.getLong(isShowInChat) != 0L,
                ),
            )
        }
        return result
    }
}
