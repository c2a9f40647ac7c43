/*
 * Runs one of three jobs chosen by kind. Each job reads firstId and secondId and reads geminikey
 * and the invoke argument as different types. Kind 0 treats the argument as an Intent and
 * geminikey as a thumbnail string. Kind 1 treats them as a SQLiteConnection and a ChatSessionDao,
 * and any other kind treats them as a SQLiteConnection and a MediaTypeLocal. The secondary
 * constructor yields the media form with kind 2. Both query branches prepare a statement, bind the
 * two ids, read columns by name and close the statement in a finally block, returning one entity
 * or null.
 */
package app.chat.query

import android.content.Intent
import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cache.converters.MediaTypeLocalConverter
import app.cache.dao.ChatSessionDao
import app.cache.dao.MediaSaver
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import androidx.room.util.getColumnIndexOrThrow

// kind 0 fills a notification intent, kind 1 loads a ChatSessionDetail, any other kind loads a MediaLocal
class LocalQueryCallable(
    val firstId: Int,
    val secondId: Int,
    val kind: Int,
    val geminikey: Any?) : (Any?) -> Any? {

    // The DAO is not needed by the media query itself
    constructor(firstId: Int, secondId: Int, mediaDao: MediaSaver, mediaType: MediaTypeLocal) : this(firstId, secondId, 2, mediaType)

    /**
     * Casts arg and geminikey to the types its kind expects; a mismatch, such as kind 1 given an
     * Intent, throws ClassCastException before any work is done.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Cast to a nullable String, so a null geminikey is written as a null extra rather
                // than throwing.
                val thumbnail = geminikey as String?
                val intent = arg as Intent
                // Here firstId is stored as the chat id and secondId as the character id; whatever
                // reads the intent must use these same extra keys.
                intent.putExtra("EXTRA_CHAT_ID_NOTIF", firstId)
                intent.putExtra("EXTRA_CHARACTER_ID_NOTIF", secondId)
                intent.putExtra("EXTRA_VIDEO_THUMBNAIL_NOTIF", thumbnail)
                // Unit is returned because this kind only changes the given intent.
                return Unit
            }

            1 -> {
                val dao = geminikey as ChatSessionDao
                val connection = arg as SQLiteConnection
                // firstId binds to userId and secondId to characterId, so in this kind the pair
                // names a user and a character, and more than one session row may match.
                val _sql: String = "SELECT * FROM ChatSessionLocal WHERE userId = ? AND characterId = ?"
                val _statement: SQLiteStatement = connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _statement.bindLong(_argIndex, firstId.toLong())
                    _argIndex = 2
                    _statement.bindLong(_argIndex, secondId.toLong())
                    // Column positions are looked up by name once, before stepping, and a missing
                    // column throws instead of reading the wrong field.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
                    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_statement, "userId")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_statement, "characterId")
                    val _columnIndexOfLastMessage: Int = getColumnIndexOrThrow(_statement, "lastMessage")
                    val _columnIndexOfLastMessageAt: Int = getColumnIndexOrThrow(_statement, "lastMessageAt")
                    val _columnIndexOfTotalScore: Int = getColumnIndexOrThrow(_statement, "totalScore")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_statement, "level")
                    val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_statement, "isPinned")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_statement, "createdAt")
                    // These maps are keyed by foreign key values: users and characters get null
                    // placeholders, and each session id gets an empty message list, ready for the
                    // DAO loaders.
                    val _collectionUser: LongSparseArray<UserLocal?> = LongSparseArray<UserLocal?>()
                    val _collectionCharacter: LongSparseArray<CharacterLocal?> = LongSparseArray<CharacterLocal?>()
                    val _collectionMessages: LongSparseArray<ArrayList<MessageLocal>> = LongSparseArray<ArrayList<MessageLocal>>()
                    // The first pass only gathers keys from every matching row, so each loader
                    // below is called once with all keys rather than once per row.
                    while (_statement.step()) {
                        val _key: Long
                        _key = _statement.getLong(_columnIndexOfUserId)
                        _collectionUser.put(_key, null)
                        val _key_1: Long
                        _key_1 = _statement.getLong(_columnIndexOfCharacterId)
                        _collectionCharacter.put(_key_1, null)
                        val _key_2: Long
                        _key_2 = _statement.getLong(_columnIndexOfId)
                        // containsKey keeps the first list for a session id seen twice instead of
                        // replacing it.
                        if (!_collectionMessages.containsKey(_key_2)) {
                            _collectionMessages.put(_key_2, ArrayList<MessageLocal>())
                        }
                    }
                    // reset rewinds to before the first row while keeping the bound ids, so the
                    // next step re-runs the same query from the start.
                    _statement.reset()
                    // The loaders get the connection and the key maps; the lookups further down
                    // read related rows only from these maps, so these calls must come before the
                    // second pass.
                    dao.loadUsers(connection, _collectionUser)
                    dao.loadCharacters(connection, _collectionCharacter)
                    dao.loadMessages(connection, _collectionMessages)
                    val _result: ChatSessionDetail?
                    if (_statement.step()) {
                        val _tmpChatSession: ChatSessionLocal
                        val _tmpId: Int
                        // Integer columns come back as Long and are narrowed with toInt.
                        _tmpId = _statement.getLong(_columnIndexOfId).toInt()
                        val _tmpUserId: Int
                        _tmpUserId = _statement.getLong(_columnIndexOfUserId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _statement.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpLastMessage: String?
                        _tmpLastMessage = _statement.getText(_columnIndexOfLastMessage)
                        val _tmpLastMessageAt: String?
                        _tmpLastMessageAt = _statement.getText(_columnIndexOfLastMessageAt)
                        val _tmpTotalScore: Int
                        _tmpTotalScore = _statement.getLong(_columnIndexOfTotalScore).toInt()
                        val _tmpLevel: Int
                        _tmpLevel = _statement.getLong(_columnIndexOfLevel).toInt()
                        val _tmpIsPinned: Boolean
                        val _tmp: Int
                        _tmp = _statement.getLong(_columnIndexOfIsPinned).toInt()
                        // Booleans are stored as integers: 0 gives false, any other value such as
                        // 1 gives true.
                        _tmpIsPinned = _tmp != 0
                        val _tmpCreatedAt: Long
                        // createdAt stays a Long, while lastMessageAt is read as text.
                        _tmpCreatedAt = _statement.getLong(_columnIndexOfCreatedAt)
                        _tmpChatSession = ChatSessionLocal(_tmpId,_tmpUserId,_tmpCharacterId,_tmpLastMessage,_tmpLastMessageAt,_tmpTotalScore,_tmpLevel,_tmpIsPinned,_tmpCreatedAt)
                        val _item: UserLocal
                        val _key_3: Long
                        _key_3 = _statement.getLong(_columnIndexOfUserId)
                        var _tmpUser: UserLocal? = null
                        // A userId still mapped to its null placeholder, or absent from the map,
                        // makes error throw IllegalStateException, so a session whose user was not
                        // loaded aborts the whole call.
                        val _tmp_1: UserLocal? = _collectionUser.get(_key_3)
                        if (_tmp_1 != null) {
                            _item = _tmp_1
                        } else {
                            error("Relationship item 'user' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'userId' and entityColumn named 'id'.")
                        }
                        _tmpUser = _item
                        val _item_1: CharacterLocal
                        val _key_4: Long
                        _key_4 = _statement.getLong(_columnIndexOfCharacterId)
                        var _tmpCharacter: CharacterLocal? = null
                        // Same non-null rule as the user lookup, keyed by characterId.
                        val _tmp_2: CharacterLocal? = _collectionCharacter.get(_key_4)
                        if (_tmp_2 != null) {
                            _item_1 = _tmp_2
                        } else {
                            error("Relationship item 'character' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'characterId' and entityColumn named 'id'.")
                        }
                        _tmpCharacter = _item_1
                        val _tmpCollectionMessages: ArrayList<MessageLocal>
                        val _key_5: Long
                        _key_5 = _statement.getLong(_columnIndexOfId)
                        // The first pass added a list for every session id, so this check holds; a
                        // session with no messages gets an empty list, not null.
                        _tmpCollectionMessages = checkNotNull(_collectionMessages.get(_key_5))
                        val _tmpMessages: ArrayList<MessageLocal>
                        _tmpMessages = _tmpCollectionMessages
                        _result = ChatSessionDetail(_tmpChatSession,_tmpUser,_tmpCharacter, _tmpMessages)
                    } else {
                        _result = null
                    }
                    // The return runs before finally, so the statement is closed on success, on a
                    // null result and when a relation check throws.
                    return _result
                } finally {
                    _statement.close()
                }
            }

            else -> {
                val mediaType = geminikey as MediaTypeLocal
                val connection = arg as SQLiteConnection
                // index is quoted with backticks because INDEX is an SQL keyword.
                val _sql: String = "SELECT * FROM MediaLocal WHERE characterId= ? AND `index` = ? AND type = ?"
                val _statement: SQLiteStatement = connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // In this kind firstId is the character id and secondId the media index.
                    _statement.bindLong(_argIndex, firstId.toLong())
                    _argIndex = 2
                    _statement.bindLong(_argIndex, secondId.toLong())
                    _argIndex = 3
                    // The type is stored as the converter's string form, and the same converter
                    // decodes the type column below, so both directions must agree.
                    val _tmp: String = MediaTypeLocalConverter.toCacheString(mediaType)
                    _statement.bindText(_argIndex, _tmp)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_statement, "characterId")
                    val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_statement, "index")
                    val _columnIndexOfIdGen: Int = getColumnIndexOrThrow(_statement, "idGen")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_statement, "url")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_statement, "type")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_statement, "level")
                    val _columnIndexOfOption: Int = getColumnIndexOrThrow(_statement, "option")
                    val _columnIndexOfIsUnlocked: Int = getColumnIndexOrThrow(_statement, "isUnlocked")
                    val _columnIndexOfIsShowInChat: Int = getColumnIndexOrThrow(_statement, "isShowInChat")
                    val _result: MediaLocal?
                    if (_statement.step()) {
                        val _tmpId: Int
                        _tmpId = _statement.getLong(_columnIndexOfId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _statement.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpIndex: Int
                        _tmpIndex = _statement.getLong(_columnIndexOfIndex).toInt()
                        val _tmpIdGen: String?
                        if (_statement.isNull(_columnIndexOfIdGen)) {
                            _tmpIdGen = null
                        } else {
                            _tmpIdGen = _statement.getText(_columnIndexOfIdGen)
                        }
                        val _tmpUrl: String
                        _tmpUrl = _statement.getText(_columnIndexOfUrl)
                        val _tmpType: MediaTypeLocal
                        val _tmp_1: String
                        _tmp_1 = _statement.getText(_columnIndexOfType)
                        _tmpType = MediaTypeLocalConverter.fromCacheString(_tmp_1)
                        val _tmpLevel: Int?
                        if (_statement.isNull(_columnIndexOfLevel)) {
                            _tmpLevel = null
                        } else {
                            _tmpLevel = _statement.getLong(_columnIndexOfLevel).toInt()
                        }
                        val _tmpOption: Int?
                        if (_statement.isNull(_columnIndexOfOption)) {
                            _tmpOption = null
                        } else {
                            _tmpOption = _statement.getLong(_columnIndexOfOption).toInt()
                        }
                        val _tmpIsUnlocked: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _statement.getLong(_columnIndexOfIsUnlocked).toInt()
                        // Stored integers become flags: 0 is false and any other value is true;
                        // isShowInChat below follows the same rule.
                        _tmpIsUnlocked = _tmp_2 != 0
                        val _tmpIsShowInChat: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _statement.getLong(_columnIndexOfIsShowInChat).toInt()
                        _tmpIsShowInChat = _tmp_3 != 0
                        _result = MediaLocal(_tmpId,_tmpCharacterId,_tmpIndex,_tmpIdGen,_tmpUrl,_tmpType,_tmpLevel,_tmpOption,_tmpIsUnlocked,_tmpIsShowInChat)
                    } else {
                        _result = null
                    }
                    // The return happens inside try, so finally still closes the statement.
                    return _result
                } finally {
                    _statement.close()
                }
            }
        }
    }
}
