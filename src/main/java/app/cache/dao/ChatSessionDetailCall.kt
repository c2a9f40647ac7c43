/*
 * Runs one session query on a connection that performSuspending hands over, and returns either a
 * single ChatSessionDetail or a list of them as Any?, which ChatSessionDao casts. Each branch
 * walks the result rows twice. In the first pass every userId, characterId and session id becomes
 * a key in one of three LongSparseArrays; the DAO's loadUsers, loadCharacters and loadMessages
 * then fill those maps with one IN query each. After a reset, the second pass builds a
 * ChatSessionLocal per row and attaches the loaded user, character and message list, reading only
 * from the filled maps. ChatSessionDao passes index 0 from getSessionDetail and 3 from
 * getAllChatSessionDetail, both inside a read-only transaction, so the session rows and their
 * related rows come from one database state.
 */
package app.cache.dao

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail

/**
 * SOURCE: [ChatSessionDao]
 *
 * [queryIndex] 0 and 2 load one session by id, 1 loads all sessions of a user,
 * any other value loads all sessions of a user ordered by their last message.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChatSessionDetailCall(
    private val queryId: Int,
    private val dao: ChatSessionDao,
    private val queryIndex: Int,
) : (SQLiteConnection) -> Any? {
    /**
     * The statement and key maps are local to each branch, so each invoke runs its query afresh
     * and builds new result objects.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        // queryId is bound as a session id in branches 0 and 2, and as a user id in branch 1 and
        // the else branch.
        when (queryIndex) {
            0 -> {
                // With SELECT *, column positions depend on the table layout, so each position is
                // looked up by name below rather than fixed.
                val _stmtSql: String = "SELECT * FROM ChatSessionLocal WHERE id = ?"
                val _stmt: SQLiteStatement = connection.prepare(_stmtSql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, queryId.toLong())
                    // getColumnIndexOrThrow throws when a name is missing, so a table lacking any
                    // of these nine columns fails before a row is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_stmt, "characterId")
                    val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
                    val _columnIndexOfLastMessageAt: Int = getColumnIndexOrThrow(_stmt, "lastMessageAt")
                    val _columnIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                    val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    // Values start as null and lists start empty; the loaders overwrite or append
                    // to them under the same keys.
                    val _collectionUser: LongSparseArray<UserLocal?> = LongSparseArray<UserLocal?>()
                    val _collectionCharacter: LongSparseArray<CharacterLocal?> = LongSparseArray<CharacterLocal?>()
                    val _collectionMessages: LongSparseArray<ArrayList<MessageLocal>> =
                        LongSparseArray<ArrayList<MessageLocal>>()
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfUserId)
                        // put on an existing key keeps a single entry, so sessions sharing a user
                        // add only one key; two rows with userId 7 give a map of size 1.
                        _collectionUser.put(_key, null)
                        val _key_1: Long = _stmt.getLong(_columnIndexOfCharacterId)
                        _collectionCharacter.put(_key_1, null)
                        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
                        // The check keeps a list already made for this id instead of swapping it
                        // for a new empty one.
                        if (!_collectionMessages.containsKey(_key_2)) {
                            _collectionMessages.put(_key_2, ArrayList<MessageLocal>())
                        }
                    }
                    // reset rewinds the statement for the second pass. SQLite keeps the bound id,
                    // so the same rows come back.
                    _stmt.reset()
                    // The loaders must run between the passes: they need the complete key sets,
                    // and the second pass reads only the filled maps. With no rows every map is
                    // empty and each loader returns at once.
                    this.dao.loadUsers(connection, _collectionUser)
                    this.dao.loadCharacters(connection, _collectionCharacter)
                    this.dao.loadMessages(connection, _collectionMessages)
                    // Only the first row becomes the result, and no row at all gives null rather
                    // than an error.
                    return if (_stmt.step()) {
                        val _tmpId: Int
                        // Reads use the indexes found above. toInt keeps the low 32 bits, so a
                        // stored 4294967297 reads as 1.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _stmt.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String
                        _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
                        val _tmpLastMessageAt: String
                        _tmpLastMessageAt = _stmt.getText(_columnIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = _stmt.getLong(_columnIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = _stmt.getLong(_columnIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                        // Any nonzero stored value means pinned.
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpSession: ChatSessionLocal
                        _tmpSession =
                            ChatSessionLocal(_tmpId,_tmpUserId,_tmpCharacterId,_tmpLastMessage,_tmpLastMessageAt,_tmpTotalScore,_tmpLevel,_tmpIsPinned,_tmpCreatedAt)
                        val _tmpUserId_1: Long
                        // The id is read again as a Long because the maps are keyed by Long.
                        _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId)
                        val _tmpUserCollectionUser: UserLocal?
                        _tmpUserCollectionUser = _collectionUser.get(_tmpUserId_1)
                        // A null means loadUsers found no UserLocal with this id, so the detail
                        // cannot be built, and error throws an IllegalStateException with this
                        // message.
                        if (_tmpUserCollectionUser == null) {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        val _tmpCharacterId_1: Long
                        _tmpCharacterId_1 = _stmt.getLong(_columnIndexOfCharacterId)
                        val _tmpCharacterCollectionCharacter: CharacterLocal?
                        _tmpCharacterCollectionCharacter = _collectionCharacter.get(_tmpCharacterId_1)
                        // A session whose characterId has no CharacterLocal row throws the same
                        // way, even when its user was found.
                        if (_tmpCharacterCollectionCharacter == null) {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        val _tmpMessagesCollection: ArrayList<MessageLocal>?
                        val _key_3: Long
                        _key_3 = _stmt.getLong(_columnIndexOfId)
                        _tmpMessagesCollection = _collectionMessages.get(_key_3)
                        // Every session id got a list in the first pass and loadMessages only
                        // appends, so the list is present. A session with no messages gets an
                        // empty list.
                        checkNotNull(_tmpMessagesCollection)
                        ChatSessionDetail(_tmpSession, _tmpUserCollectionUser, _tmpCharacterCollectionCharacter, _tmpMessagesCollection)
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed on the normal return and also when a relation check
                    // throws.
                    _stmt.close()
                }
            }

            1 -> {
                // Returns every session of the user in the order SQLite yields them, since this
                // query has no ORDER BY.
                val _stmtSql: String = "SELECT * FROM ChatSessionLocal WHERE userId = ?"
                val _stmt: SQLiteStatement = connection.prepare(_stmtSql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, queryId.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_stmt, "characterId")
                    val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
                    val _columnIndexOfLastMessageAt: Int = getColumnIndexOrThrow(_stmt, "lastMessageAt")
                    val _columnIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                    val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _collectionUser: LongSparseArray<UserLocal?> = LongSparseArray<UserLocal?>()
                    val _collectionCharacter: LongSparseArray<CharacterLocal?> = LongSparseArray<CharacterLocal?>()
                    val _collectionMessages: LongSparseArray<ArrayList<MessageLocal>> =
                        LongSparseArray<ArrayList<MessageLocal>>()
                    // Keys are gathered across all rows first. With 50 sessions that use 3
                    // distinct characters, for example, loadCharacters runs one query with 3
                    // placeholders instead of 50 lookups.
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfUserId)
                        _collectionUser.put(_key, null)
                        val _key_1: Long = _stmt.getLong(_columnIndexOfCharacterId)
                        _collectionCharacter.put(_key_1, null)
                        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
                        if (!_collectionMessages.containsKey(_key_2)) {
                            _collectionMessages.put(_key_2, ArrayList<MessageLocal>())
                        }
                    }
                    // Rewinds to the first row with the user id still bound. The loaders below
                    // prepare their own statements, so this one stays as it is meanwhile.
                    _stmt.reset()
                    this.dao.loadUsers(connection, _collectionUser)
                    this.dao.loadCharacters(connection, _collectionCharacter)
                    this.dao.loadMessages(connection, _collectionMessages)
                    // A user with no sessions gets an empty list, not null.
                    val _result: ArrayList<ChatSessionDetail> = ArrayList<ChatSessionDetail>()
                    // Builds one ChatSessionDetail per row, in the same row order as the first
                    // pass.
                    while (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _stmt.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String
                        _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
                        val _tmpLastMessageAt: String
                        _tmpLastMessageAt = _stmt.getText(_columnIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = _stmt.getLong(_columnIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = _stmt.getLong(_columnIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpSession: ChatSessionLocal
                        _tmpSession =
                            ChatSessionLocal(_tmpId,_tmpUserId,_tmpCharacterId,_tmpLastMessage,_tmpLastMessageAt,_tmpTotalScore,_tmpLevel,_tmpIsPinned,_tmpCreatedAt)
                        val _tmpUserId_1: Long
                        _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId)
                        val _tmpUserCollectionUser: UserLocal?
                        _tmpUserCollectionUser = _collectionUser.get(_tmpUserId_1)
                        // One session with a missing user makes the whole call throw, so no
                        // partial list is returned.
                        if (_tmpUserCollectionUser == null) {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        val _tmpCharacterId_1: Long
                        _tmpCharacterId_1 = _stmt.getLong(_columnIndexOfCharacterId)
                        val _tmpCharacterCollectionCharacter: CharacterLocal?
                        _tmpCharacterCollectionCharacter = _collectionCharacter.get(_tmpCharacterId_1)
                        if (_tmpCharacterCollectionCharacter == null) {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        val _tmpMessagesCollection: ArrayList<MessageLocal>?
                        val _key_3: Long
                        _key_3 = _stmt.getLong(_columnIndexOfId)
                        _tmpMessagesCollection = _collectionMessages.get(_key_3)
                        checkNotNull(_tmpMessagesCollection)
                        // Sessions that share a user or character get the same UserLocal or
                        // CharacterLocal instance taken from the map.
                        _result.add(ChatSessionDetail(_tmpSession, _tmpUserCollectionUser, _tmpCharacterCollectionCharacter, _tmpMessagesCollection))
                    }
                    // The list is built fully before return, so the finally block closes the
                    // statement only after the last row is read.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            2 -> {
                // Uses the same statement, binding and result handling as branch 0, so a change to
                // one needs the same change here.
                val _stmtSql: String = "SELECT * FROM ChatSessionLocal WHERE id = ?"
                val _stmt: SQLiteStatement = connection.prepare(_stmtSql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, queryId.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_stmt, "characterId")
                    val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
                    val _columnIndexOfLastMessageAt: Int = getColumnIndexOrThrow(_stmt, "lastMessageAt")
                    val _columnIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                    val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _collectionUser: LongSparseArray<UserLocal?> = LongSparseArray<UserLocal?>()
                    val _collectionCharacter: LongSparseArray<CharacterLocal?> = LongSparseArray<CharacterLocal?>()
                    val _collectionMessages: LongSparseArray<ArrayList<MessageLocal>> =
                        LongSparseArray<ArrayList<MessageLocal>>()
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfUserId)
                        _collectionUser.put(_key, null)
                        val _key_1: Long = _stmt.getLong(_columnIndexOfCharacterId)
                        _collectionCharacter.put(_key_1, null)
                        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
                        if (!_collectionMessages.containsKey(_key_2)) {
                            _collectionMessages.put(_key_2, ArrayList<MessageLocal>())
                        }
                    }
                    // As in branch 0, the bound session id survives the reset for the second pass.
                    _stmt.reset()
                    this.dao.loadUsers(connection, _collectionUser)
                    this.dao.loadCharacters(connection, _collectionCharacter)
                    this.dao.loadMessages(connection, _collectionMessages)
                    // Rows after the first still add keys in the first pass and are loaded, but
                    // they are dropped here.
                    return if (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _stmt.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String
                        _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
                        val _tmpLastMessageAt: String
                        _tmpLastMessageAt = _stmt.getText(_columnIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = _stmt.getLong(_columnIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = _stmt.getLong(_columnIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpSession: ChatSessionLocal
                        _tmpSession =
                            ChatSessionLocal(_tmpId,_tmpUserId,_tmpCharacterId,_tmpLastMessage,_tmpLastMessageAt,_tmpTotalScore,_tmpLevel,_tmpIsPinned,_tmpCreatedAt)
                        val _tmpUserId_1: Long
                        _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId)
                        val _tmpUserCollectionUser: UserLocal?
                        _tmpUserCollectionUser = _collectionUser.get(_tmpUserId_1)
                        if (_tmpUserCollectionUser == null) {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        val _tmpCharacterId_1: Long
                        _tmpCharacterId_1 = _stmt.getLong(_columnIndexOfCharacterId)
                        val _tmpCharacterCollectionCharacter: CharacterLocal?
                        _tmpCharacterCollectionCharacter = _collectionCharacter.get(_tmpCharacterId_1)
                        if (_tmpCharacterCollectionCharacter == null) {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        val _tmpMessagesCollection: ArrayList<MessageLocal>?
                        val _key_3: Long
                        _key_3 = _stmt.getLong(_columnIndexOfId)
                        _tmpMessagesCollection = _collectionMessages.get(_key_3)
                        // The message list for this id was created in the first pass above, so
                        // this check only guards the map lookup.
                        checkNotNull(_tmpMessagesCollection)
                        ChatSessionDetail(_tmpSession, _tmpUserCollectionUser, _tmpCharacterCollectionCharacter, _tmpMessagesCollection)
                    } else {
                        null
                    }
                } finally {
                    // The statement is released however the branch exits.
                    _stmt.close()
                }
            }

            else -> {
                // Sessions come back in descending lastMessageAt, as SQLite compares the stored
                // values, and the second pass keeps that order in the list.
                val _stmtSql: String = "SELECT * FROM ChatSessionLocal WHERE userId = ? ORDER BY lastMessageAt DESC"
                val _stmt: SQLiteStatement = connection.prepare(_stmtSql)
                try {
                    var _argIndex: Int = 1
                    // Any queryIndex other than 0, 1 and 2 reaches this branch, including the 3
                    // that getAllChatSessionDetail passes.
                    _stmt.bindLong(_argIndex, queryId.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_stmt, "characterId")
                    val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_stmt, "lastMessage")
                    val _columnIndexOfLastMessageAt: Int = getColumnIndexOrThrow(_stmt, "lastMessageAt")
                    val _columnIndexOfTotalScore: Int = getColumnIndexOrThrow(_stmt, "totalScore")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                    val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _collectionUser: LongSparseArray<UserLocal?> = LongSparseArray<UserLocal?>()
                    val _collectionCharacter: LongSparseArray<CharacterLocal?> = LongSparseArray<CharacterLocal?>()
                    val _collectionMessages: LongSparseArray<ArrayList<MessageLocal>> =
                        LongSparseArray<ArrayList<MessageLocal>>()
                    // The first pass follows the sorted order, but the maps sort by key, so the
                    // loaders see keys in ascending id order, not session order.
                    while (_stmt.step()) {
                        val _key: Long = _stmt.getLong(_columnIndexOfUserId)
                        _collectionUser.put(_key, null)
                        val _key_1: Long = _stmt.getLong(_columnIndexOfCharacterId)
                        _collectionCharacter.put(_key_1, null)
                        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
                        if (!_collectionMessages.containsKey(_key_2)) {
                            _collectionMessages.put(_key_2, ArrayList<MessageLocal>())
                        }
                    }
                    // After the rewind the ORDER BY applies again, so the second pass sees rows in
                    // the same descending order.
                    _stmt.reset()
                    this.dao.loadUsers(connection, _collectionUser)
                    this.dao.loadCharacters(connection, _collectionCharacter)
                    // The three loaders fill separate maps, so their order among themselves does
                    // not affect the result.
                    this.dao.loadMessages(connection, _collectionMessages)
                    val _result: ArrayList<ChatSessionDetail> = ArrayList<ChatSessionDetail>()
                    // Each row is appended as it is read, so the position in the list follows the
                    // query's ordering.
                    while (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _stmt.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String
                        _tmpLastMessage = _stmt.getText(_columnIndexOfLastMessage)
                        val _tmpLastMessageAt: String
                        _tmpLastMessageAt = _stmt.getText(_columnIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = _stmt.getLong(_columnIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = _stmt.getLong(_columnIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsPinned).toInt()
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpSession: ChatSessionLocal
                        _tmpSession =
                            ChatSessionLocal(_tmpId,_tmpUserId,_tmpCharacterId,_tmpLastMessage,_tmpLastMessageAt,_tmpTotalScore,_tmpLevel,_tmpIsPinned,_tmpCreatedAt)
                        val _tmpUserId_1: Long
                        _tmpUserId_1 = _stmt.getLong(_columnIndexOfUserId)
                        val _tmpUserCollectionUser: UserLocal?
                        _tmpUserCollectionUser = _collectionUser.get(_tmpUserId_1)
                        // A missing user or character for any one session throws for the whole
                        // list.
                        if (_tmpUserCollectionUser == null) {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        val _tmpCharacterId_1: Long
                        _tmpCharacterId_1 = _stmt.getLong(_columnIndexOfCharacterId)
                        val _tmpCharacterCollectionCharacter: CharacterLocal?
                        _tmpCharacterCollectionCharacter = _collectionCharacter.get(_tmpCharacterId_1)
                        if (_tmpCharacterCollectionCharacter == null) {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        val _tmpMessagesCollection: ArrayList<MessageLocal>?
                        val _key_3: Long
                        _key_3 = _stmt.getLong(_columnIndexOfId)
                        _tmpMessagesCollection = _collectionMessages.get(_key_3)
                        // An id read twice in the first pass kept one list, so two rows with the
                        // same id would share that list.
                        checkNotNull(_tmpMessagesCollection)
                        _result.add(ChatSessionDetail(_tmpSession, _tmpUserCollectionUser, _tmpCharacterCollectionCharacter, _tmpMessagesCollection))
                    }
                    // A user with no sessions gets an empty list.
                    return _result
                } finally {
                    // The statement is closed after the last row or on any throw.
                    _stmt.close()
                }
            }
        }
    }
}
