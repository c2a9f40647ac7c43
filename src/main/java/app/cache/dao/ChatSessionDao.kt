/*
 * Reads and writes chat sessions in a Room database: it upserts a session, and three loaders fill
 * a LongSparseArray keyed by id from the user, character and message tables. The two suspending
 * queries hand ChatSessionDetailCall to performSuspending. That call collects keys from the
 * session rows, calls the loaders here to fill those maps, then joins the results into
 * ChatSessionDetail objects. When a key map holds more than 999 entries, a loader wraps itself in
 * RelationMapLoader and gives it to Room's chunking helper, which calls back into the same loader
 * block by block. Loaders work on the connection they are passed and change the caller's map in
 * place.
 */
package app.cache.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.InteractionConverter
import app.cache.converters.SenderTypeLocalConverter
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail

/**
 * Every statement runs on a connection that performSuspending opens on the database passed in
 * here.
 */
public class ChatSessionDao(
    private val __db: RoomDatabase,
) {
    /**
     * Exposes the same RoomDatabase instance the DAO was built with.
     */
    public val database: RoomDatabase
        get() = __db

    /**
     * Pairs an INSERT OR REPLACE with an UPDATE by id. Both bind the nine columns in the order of
     * their column lists, so a new column must be added to both queries and both bind methods at
     * matching positions.
     */
    private val __upsertAdapterOfChatSessionLocal: EntityUpsertAdapter<ChatSessionLocal> =
        EntityUpsertAdapter<ChatSessionLocal>(
            object : EntityInsertAdapter<ChatSessionLocal>() {
                // OR REPLACE makes SQLite delete any row that conflicts on a unique or primary key
                // and insert the new one, so an existing row is overwritten in full rather than
                // merged.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `ChatSessionLocal` (`id`,`userId`,`characterId`,`lastMessage`,`lastMessageAt`,`totalScore`,`level`,`isPinned`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: ChatSessionLocal) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindLong(2, entity.userId.toLong())
                    statement.bindLong(3, entity.characterId.toLong())
                    statement.bindText(4, entity.lastMessage)
                    statement.bindText(5, entity.lastMessageAt)
                    statement.bindLong(6, entity.totalScore.toLong())
                    statement.bindLong(7, entity.level.toLong())
                    // isPinned is stored as an integer, true as 1 and false as 0.
                    // ChatSessionDetailCall reads any nonzero value back as true.
                    val _tmp: Int = if (entity.isPinned) 1 else 0
                    statement.bindLong(8, _tmp.toLong())
                    // createdAt is already a Long, so it is bound without conversion, unlike the
                    // Int fields above.
                    statement.bindLong(9, entity.createdAt)
                }
            },
            object : EntityDeleteOrUpdateAdapter<ChatSessionLocal>() {
                // OR ABORT makes a constraint violation fail this statement and undo its changes
                // to the row.
                protected override fun createQuery(): String =
                    "UPDATE OR ABORT `ChatSessionLocal` SET `id` = ?,`userId` = ?,`characterId` = ?,`lastMessage` = ?,`lastMessageAt` = ?,`totalScore` = ?,`level` = ?,`isPinned` = ?,`createdAt` = ? WHERE `id` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: ChatSessionLocal) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindLong(2, entity.userId.toLong())
                    statement.bindLong(3, entity.characterId.toLong())
                    statement.bindText(4, entity.lastMessage)
                    statement.bindText(5, entity.lastMessageAt)
                    statement.bindLong(6, entity.totalScore.toLong())
                    statement.bindLong(7, entity.level.toLong())
                    val _tmp: Int = if (entity.isPinned) 1 else 0
                    statement.bindLong(8, _tmp.toLong())
                    statement.bindLong(9, entity.createdAt)
                    // The tenth placeholder belongs to WHERE, so the id is bound twice: once as
                    // the value to set and once to find the row.
                    statement.bindLong(10, entity.id.toLong())
                }
            },
        )

    /** The session upsert under the name DispatchLambda's case 15 uses. */
    public val cache: EntityUpsertAdapter<ChatSessionLocal>
        get() = __upsertAdapterOfChatSessionLocal

    /**
     * Fills [map] with the characters whose ids are its keys.
     */
    public fun loadCharacters(connection: SQLiteConnection, map: LongSparseArray<CharacterLocal?>) {
        // An empty map needs no query, and returning here also avoids building an SQL string
        // ending in "IN ()".
        if (map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay under SQLite's variable limit.
        if (map.size() > 999) {
            // false marks a one-to-one relation. RelationMapLoader with index 2 routes each block
            // of at most 999 keys back into this method, which then takes the direct path below.
            recursiveFetchLongSparseArray(map, false, RelationMapLoader(this, connection, 2))
            return
        }
        val _stringBuilder: StringBuilder =
            StringBuilder("SELECT `id`,`categoryId`,`name`,`introduction`,`personality`,`languageCharacteristics`,`characterRelationship`,`preview`,`age`,`gender`,`imageLink`,`videoLink`,`idUserCustom`,`createdAt` FROM `CharacterLocal` WHERE `id` IN (")
        // Adds one ? per key, so three keys give "IN (?,?,?)". The loop below binds them from
        // position 1 in the map's ascending key order.
        appendPlaceholders(_stringBuilder, map.size())
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            // The SELECT lists id, so the lookup finds it. A -1 would leave every value null,
            // which ChatSessionDetailCall turns into an error.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Rows are matched back to the map by id, and a key with no matching row keeps its
                // null value.
                if (map.containsKey(_tmpKey)) {
                    // Positions 0 to 13 are fixed to the SELECT list order, so that list and these
                    // reads must change together. toInt keeps only the low 32 bits of each stored
                    // long.
                    val _tmpId: Int = _stmt.getLong(0).toInt()
                    val _tmpCategoryId: Int? = if (_stmt.isNull(1)) null else _stmt.getLong(1).toInt()
                    val _tmpName: String? = if (_stmt.isNull(2)) null else _stmt.getText(2)
                    val _tmpIntroduction: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
                    val _tmpPersonality: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
                    val _tmpLanguageCharacteristics: String? = if (_stmt.isNull(5)) null else _stmt.getText(5)
                    val _tmpCharacterRelationship: String? = if (_stmt.isNull(6)) null else _stmt.getText(6)
                    val _tmpPreview: String? = if (_stmt.isNull(7)) null else _stmt.getText(7)
                    val _tmpAge: Int? = if (_stmt.isNull(8)) null else _stmt.getLong(8).toInt()
                    val _tmpGender: Int? = if (_stmt.isNull(9)) null else _stmt.getLong(9).toInt()
                    val _tmpImageLink: String? = if (_stmt.isNull(10)) null else _stmt.getText(10)
                    val _tmpVideoLink: String? = if (_stmt.isNull(11)) null else _stmt.getText(11)
                    val _tmpIdUserCustom: Int? = if (_stmt.isNull(12)) null else _stmt.getLong(12).toInt()
                    val _tmpCreatedAt: Long = _stmt.getLong(13)
                    // put replaces the null placeholder under the same key, so the map's size does
                    // not change.
                    map.put(_tmpKey, CharacterLocal(_tmpId, _tmpCategoryId, _tmpName, _tmpIntroduction,
                        _tmpPersonality, _tmpLanguageCharacteristics, _tmpCharacterRelationship, _tmpPreview,
                        _tmpAge, _tmpGender, _tmpImageLink, _tmpVideoLink, _tmpIdUserCustom, _tmpCreatedAt))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Appends to each list in [map] the messages of the session whose id is its key.
     */
    public fun loadMessages(connection: SQLiteConnection, map: LongSparseArray<ArrayList<MessageLocal>>) {
        // Keys are session ids, and each value must be a list the caller already created. Rows are
        // appended, so entries already in a list stay.
        if (map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay under SQLite's variable limit.
        if (map.size() > 999) {
            // true marks a one-to-many relation, so each block carries the caller's own list
            // objects and rows are appended to them directly. Index 1 routes each block back here.
            recursiveFetchLongSparseArray(map, true, RelationMapLoader(this, connection, 1))
            return
        }
        val _stringBuilder: StringBuilder =
            StringBuilder("SELECT `id`,`sessionId`,`sender`,`content`,`contentV2`,`isUnlocked`,`level`,`idServer`,`createdAt`,`isLiked`,`interaction`,`chunkIndex`,`chunkEnd`,`isAnalystGenImage`,`sceneAnalyticGenImage` FROM `MessageLocal` WHERE `sessionId` IN (")
        appendPlaceholders(_stringBuilder, map.size())
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            // sessionId is the grouping key: each message row goes to the list of its session, not
            // to a key of its own.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "sessionId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                // get returns null for a session id that is not among the keys, and such rows are
                // skipped. Several rows with one session id all land in that session's list, in
                // the order SQLite returns them, since the query has no ORDER BY.
                val _tmpRelation: ArrayList<MessageLocal>? = map.get(_stmt.getLong(_itemKeyIndex))
                if (_tmpRelation != null) {
                    val _tmpId: Long = _stmt.getLong(0)
                    val _tmpSessionId: Int = _stmt.getLong(1).toInt()
                    // Sender, contentV2 and interaction are stored as text and turned back into
                    // their types by the converters.
                    val _tmpSender: SenderTypeLocal = SenderTypeLocalConverter.fromCacheString(_stmt.getText(2))
                    val _tmpContent: String = _stmt.getText(3)
                    val _tmpContentV2: ContentTypeLocal = ContentTypeLocalConverter.fromCacheString(_stmt.getText(4))
                    // Booleans are stored as integers, and any nonzero value reads as true.
                    val _tmpIsUnlocked: Boolean = _stmt.getLong(5).toInt() != 0
                    val _tmpLevel: Int = _stmt.getLong(6).toInt()
                    val _tmpIdServer: String? = if (_stmt.isNull(7)) null else _stmt.getText(7)
                    val _tmpCreatedAt: Long = _stmt.getLong(8)
                    val _tmpIsLiked: Boolean = _stmt.getLong(9).toInt() != 0
                    val _tmpInteraction: Interaction = InteractionConverter.toInteraction(_stmt.getText(10))
                    val _tmpChunkIndex: Int? = if (_stmt.isNull(11)) null else _stmt.getLong(11).toInt()
                    val _tmp: Int? = if (_stmt.isNull(12)) null else _stmt.getLong(12).toInt()
                    // chunkEnd is a nullable flag: NULL stays null, 0 gives false and any other
                    // value gives true.
                    val _tmpChunkEnd: Boolean? = if (_tmp == null) null else _tmp != 0
                    val _tmpIsAnalystGenImage: Boolean = _stmt.getLong(13).toInt() != 0
                    val _tmpSceneAnalyticGenImage: String = _stmt.getText(14)
                    _tmpRelation.add(MessageLocal(_tmpId, _tmpSessionId, _tmpSender, _tmpContent, _tmpContentV2,
                        _tmpIsUnlocked, _tmpLevel, _tmpIdServer, _tmpCreatedAt, _tmpIsLiked, _tmpInteraction,
                        _tmpChunkIndex, _tmpChunkEnd, _tmpIsAnalystGenImage, _tmpSceneAnalyticGenImage))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills [map] with the users whose ids are its keys.
     */
    public fun loadUsers(connection: SQLiteConnection, map: LongSparseArray<UserLocal?>) {
        // Follows the same pattern as loadCharacters, with UserLocal values; ids with no row keep
        // null.
        if (map.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks to stay under SQLite's variable limit.
        if (map.size() > 999) {
            // Index 0 makes RelationMapLoader route each block back into loadUsers.
            recursiveFetchLongSparseArray(map, false, RelationMapLoader(this, connection, 0))
            return
        }
        val _stringBuilder: StringBuilder =
            StringBuilder("SELECT `id`,`name`,`email`,`picture`,`status`,`provider`,`accessToken`,`refreshToken`,`tokenCreateAt`,`createdAt` FROM `UserLocal` WHERE `id` IN (")
        appendPlaceholders(_stringBuilder, map.size())
        val _sql: String = _stringBuilder.append(")").toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0 until map.size()) {
            _stmt.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                if (map.containsKey(_tmpKey)) {
                    // Positions 0 to 9 follow the SELECT list; tokenCreateAt at 8 is the only
                    // nullable long read here.
                    val _tmpId: Int = _stmt.getLong(0).toInt()
                    val _tmpName: String? = if (_stmt.isNull(1)) null else _stmt.getText(1)
                    val _tmpEmail: String? = if (_stmt.isNull(2)) null else _stmt.getText(2)
                    val _tmpPicture: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
                    val _tmpStatus: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
                    val _tmpProvider: String? = if (_stmt.isNull(5)) null else _stmt.getText(5)
                    val _tmpAccessToken: String? = if (_stmt.isNull(6)) null else _stmt.getText(6)
                    val _tmpRefreshToken: String? = if (_stmt.isNull(7)) null else _stmt.getText(7)
                    val _tmpTokenCreateAt: Long? = if (_stmt.isNull(8)) null else _stmt.getLong(8)
                    val _tmpCreatedAt: Long = _stmt.getLong(9)
                    // The entity overwrites the null placeholder stored under the same id.
                    map.put(_tmpKey, UserLocal(_tmpId, _tmpName, _tmpEmail, _tmpPicture, _tmpStatus, _tmpProvider,
                        _tmpAccessToken, _tmpRefreshToken, _tmpTokenCreateAt, _tmpCreatedAt))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads the session with the given id together with its user, character and messages.
     */
    public suspend fun getSessionDetail(id: Int): ChatSessionDetail? =
        performSuspending(__db, true, true, ChatSessionDetailCall(id, this, 0)) as ChatSessionDetail?

    /**
     * Loads every session of the user, latest message first, with its user, character and messages.
     */
    @Suppress("UNCHECKED_CAST")
    public suspend fun getAllChatSessionDetail(userId: Int): List<ChatSessionDetail> =
        performSuspending(__db, true, true, ChatSessionDetailCall(userId, this, 3)) as List<ChatSessionDetail>

    /**
     * Inserts the session, or updates it if it already exists, in a write transaction.
     */
    public suspend fun insertSession(session: ChatSessionLocal) {
        // false and true request a writing connection inside a transaction, so the upsert is
        // rolled back if it throws.
        performSuspending(__db, false, true) { _connection ->
            __upsertAdapterOfChatSessionLocal.upsert(_connection, session)
        }
    }
}
