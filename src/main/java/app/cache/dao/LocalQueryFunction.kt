/*
 * Runs one of a fixed set of single-parameter SQL statements against a SQLite connection and turns
 * the outcome into cache entities or plain values. An instance holds only the integer to bind and
 * a selector for the statement. Each call to invoke prepares the chosen statement, binds the
 * integer as parameter 1, steps it, maps the row or rows, and closes the statement in a finally
 * block before returning. Nothing is kept between calls, so one instance can be invoked again to
 * re-run the same query. The result is typed Any?, so the caller must cast it to whatever its
 * chosen kind produces: a nullable entity, a list of media, an Int count, a Boolean, or Unit for
 * deletes.
 */
package app.cache.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cache.converters.MediaTypeLocalConverter
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal

/**
 * Runs one single-argument cache query on a connection; [queryKind] picks the query and
 * [argument] is bound to its only parameter.
 */
class LocalQueryFunction(val argument: Int, val queryKind: Int) : Function1<SQLiteConnection, Any?> {

    // Media query for a character
    constructor(argument: Int, dao: RoomMediaSaver) : this(argument, 4)

    /**
     * Every branch follows the same steps: prepare, bind, resolve column indexes, step, map,
     * return, and always close. A return inside try still runs finally, so the statement is closed
     * whether the branch returns normally or throws from prepare-bound work, column lookup, or a
     * step error. The connection itself is never closed here; whoever supplies it owns its
     * lifetime and any surrounding transaction.
     */
    override operator fun invoke(_connection: SQLiteConnection): Any? {
        // Kinds 0 to 9 each have their own branch. Any other value, including negatives or 10 and
        // above, falls to the else branch and reads UserDataLocal. A mistyped selector therefore
        // runs a query silently instead of failing.
        when (queryKind) {
            0 -> {
                // Single-row lookup by primary key; the result is a CategoryLocal or null when no
                // row has that id.
                val _sql: String = "SELECT * FROM CategoryLocal WHERE id = ?"
                // prepare compiles the SQL on this connection and can throw if the table or syntax
                // does not match the schema, before the try block is entered, so no close is
                // needed for that failure.
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    // SQLite parameters are numbered from 1, not 0. The Int widens to Long without
                    // change, so -1 binds as -1L and matches only a row whose id is literally -1.
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // Indexes are looked up by name from the prepared statement's result columns,
                    // so SELECT * keeps working if column order changes. A column missing from the
                    // table throws here, before any row is read.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _result: CategoryLocal?
                    if (_stmt.step()) {
                        // getLong returns the 64-bit value and toInt keeps only the low 32 bits,
                        // so a stored 4294967297 would come back as id 1. Ids are assumed to fit
                        // in an Int.
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        // name is nullable, so isNull is checked first and NULL maps to Kotlin
                        // null instead of being read as text.
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        // createdAt is read without a null check; a NULL in that column would be
                        // read by getLong as 0.
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        // Only the first row is read. The id is the key, so at most one row
                        // matches anyway.
                        _result = CategoryLocal(id = _tmpId, name = _tmpName, createdAt = _tmpCreatedAt)
                    } else {
                        // No matching row gives null rather than an exception, so callers must
                        // handle absence.
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing releases the prepared statement; it must happen on every path or the
                    // connection keeps the statement open.
                    _stmt.close()
                }
            }

            1 -> {
                // Removes every tag link for the character whose id is the argument. If none
                // exist, the delete does nothing and still succeeds.
                val _sql: String = "DELETE FROM CharacterPersonaTagCrossRef WHERE characterId = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // One step runs a DELETE to completion; its boolean result is ignored because
                    // a delete returns no rows.
                    _stmt.step()
                    // Unit is returned so the Any? result is non-null and callers can tell a
                    // delete kind from a lookup that found nothing.
                    return Unit
                } finally {
                    _stmt.close()
                }
            }

            2 -> {
                // Same statement and mapping as kind 0, so both selectors give identical results
                // for the same argument.
                val _sql: String = "SELECT * FROM CategoryLocal WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _result: CategoryLocal?
                    if (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        _result = CategoryLocal(id = _tmpId, name = _tmpName, createdAt = _tmpCreatedAt)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            3 -> {
                // Deletes the chat session with this id. Messages in MessageLocal are not touched
                // by this statement; kind 8 deletes those by session id separately.
                val _sql: String = "DELETE FROM ChatSessionLocal WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // Step runs the delete; a missing id affects zero rows and is not an error.
                    _stmt.step()
                    return Unit
                } finally {
                    _stmt.close()
                }
            }

            4 -> {
                // Multi-row query: every media row for the character whose id is the argument, in
                // whatever order SQLite returns them, since there is no ORDER BY.
                val _sql: String = "SELECT * FROM MediaLocal WHERE characterId = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCharacterId: Int = getColumnIndexOrThrow(_stmt, "characterId")
                    // The column is named index, which is a SQL keyword. It is only looked up by
                    // name here, so the query text does not need to quote it.
                    val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
                    val _columnIndexOfIdGen: Int = getColumnIndexOrThrow(_stmt, "idGen")
                    val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                    val _columnIndexOfOption: Int = getColumnIndexOrThrow(_stmt, "option")
                    val _columnIndexOfIsUnlocked: Int = getColumnIndexOrThrow(_stmt, "isUnlocked")
                    val _columnIndexOfIsShowInChat: Int = getColumnIndexOrThrow(_stmt, "isShowInChat")
                    // The list starts empty and is returned even when no rows match, so callers
                    // get an empty list rather than null.
                    val _result: MutableList<MediaLocal> = mutableListOf<MediaLocal>()
                    // step returns true while rows remain. Each pass builds one MediaLocal from
                    // the current row, so three matching rows produce a list of three items.
                    while (_stmt.step()) {
                        val _item: MediaLocal
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpCharacterId: Int
                        _tmpCharacterId = _stmt.getLong(_columnIndexOfCharacterId).toInt()
                        val _tmpIndex: Int
                        _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
                        val _tmpIdGen: String?
                        if (_stmt.isNull(_columnIndexOfIdGen)) {
                            _tmpIdGen = null
                        } else {
                            _tmpIdGen = _stmt.getText(_columnIndexOfIdGen)
                        }
                        // url is read with getText and no null check, so the column is expected to
                        // be NOT NULL in the schema.
                        val _tmpUrl: String
                        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                        // type is stored as text and converted to the MediaTypeLocal enum through
                        // MediaTypeLocalConverter. The converter decides what happens for an
                        // unknown string.
                        val _tmpType: MediaTypeLocal
                        _tmpType = MediaTypeLocalConverter.fromCacheString(_stmt.getText(_columnIndexOfType))
                        // level and option are optional integers: NULL maps to null, and any other
                        // value is truncated to Int.
                        val _tmpLevel: Int?
                        if (_stmt.isNull(_columnIndexOfLevel)) {
                            _tmpLevel = null
                        } else {
                            _tmpLevel = _stmt.getLong(_columnIndexOfLevel).toInt()
                        }
                        val _tmpOption: Int?
                        if (_stmt.isNull(_columnIndexOfOption)) {
                            _tmpOption = null
                        } else {
                            _tmpOption = _stmt.getLong(_columnIndexOfOption).toInt()
                        }
                        // SQLite has no boolean type, so flags are stored as integers and any
                        // non-zero value counts as true. For example, 1 gives true, 0 gives false,
                        // and 2 also gives true.
                        val _tmpIsUnlocked: Boolean
                        _tmpIsUnlocked = _stmt.getLong(_columnIndexOfIsUnlocked).toInt() != 0
                        val _tmpIsShowInChat: Boolean
                        _tmpIsShowInChat = _stmt.getLong(_columnIndexOfIsShowInChat).toInt() != 0
                        _item =
                                MediaLocal(id =
                                        _tmpId,
                                        characterId = _tmpCharacterId,
                                        index = _tmpIndex,
                                        idGen = _tmpIdGen,
                                        url = _tmpUrl,
                                        type = _tmpType,
                                        level = _tmpLevel,
                                        option = _tmpOption,
                                        isUnlocked = _tmpIsUnlocked,
                                        isShowInChat = _tmpIsShowInChat)
                        // Rows are appended in the order step yields them, so the list keeps the
                        // database's result order.
                        _result.add(_item)
                    }
                    // The full list is built before the statement closes, so no cursor is left
                    // open for the caller.
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            5 -> {
                // Single-row lookup of a character by id; null when no such character exists.
                val _sql: String = "SELECT * FROM CharacterLocal WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfIntroduction: Int = getColumnIndexOrThrow(_stmt, "introduction")
                    val _columnIndexOfPersonality: Int = getColumnIndexOrThrow(_stmt, "personality")
                    // Long column names are resolved once before stepping, just like the short
                    // ones; any missing column throws before a row is read.
                    val _columnIndexOfLanguageCharacteristics: Int =
                            getColumnIndexOrThrow(_stmt, "languageCharacteristics")
                    val _columnIndexOfCharacterRelationship: Int =
                            getColumnIndexOrThrow(_stmt, "characterRelationship")
                    val _columnIndexOfPreview: Int = getColumnIndexOrThrow(_stmt, "preview")
                    val _columnIndexOfAge: Int = getColumnIndexOrThrow(_stmt, "age")
                    val _columnIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
                    val _columnIndexOfImageLink: Int = getColumnIndexOrThrow(_stmt, "imageLink")
                    val _columnIndexOfVideoLink: Int = getColumnIndexOrThrow(_stmt, "videoLink")
                    val _columnIndexOfIdUserCustom: Int = getColumnIndexOrThrow(_stmt, "idUserCustom")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _result: CharacterLocal?
                    if (_stmt.step()) {
                        // Only id and createdAt are read unconditionally. Every other field is
                        // nullable and goes through the same isNull check, so a sparsely filled
                        // row still maps.
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        // categoryId is nullable, so a character with no category gives null, not
                        // 0.
                        val _tmpCategoryId: Int?
                        if (_stmt.isNull(_columnIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                        }
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpIntroduction: String?
                        if (_stmt.isNull(_columnIndexOfIntroduction)) {
                            _tmpIntroduction = null
                        } else {
                            _tmpIntroduction = _stmt.getText(_columnIndexOfIntroduction)
                        }
                        val _tmpPersonality: String?
                        if (_stmt.isNull(_columnIndexOfPersonality)) {
                            _tmpPersonality = null
                        } else {
                            _tmpPersonality = _stmt.getText(_columnIndexOfPersonality)
                        }
                        val _tmpLanguageCharacteristics: String?
                        if (_stmt.isNull(_columnIndexOfLanguageCharacteristics)) {
                            _tmpLanguageCharacteristics = null
                        } else {
                            _tmpLanguageCharacteristics =
                                    _stmt.getText(_columnIndexOfLanguageCharacteristics)
                        }
                        val _tmpCharacterRelationship: String?
                        if (_stmt.isNull(_columnIndexOfCharacterRelationship)) {
                            _tmpCharacterRelationship = null
                        } else {
                            _tmpCharacterRelationship =
                                    _stmt.getText(_columnIndexOfCharacterRelationship)
                        }
                        val _tmpPreview: String?
                        if (_stmt.isNull(_columnIndexOfPreview)) {
                            _tmpPreview = null
                        } else {
                            _tmpPreview = _stmt.getText(_columnIndexOfPreview)
                        }
                        // age and gender are stored as integers; NULL stays null, and other values
                        // keep their low 32 bits.
                        val _tmpAge: Int?
                        if (_stmt.isNull(_columnIndexOfAge)) {
                            _tmpAge = null
                        } else {
                            _tmpAge = _stmt.getLong(_columnIndexOfAge).toInt()
                        }
                        val _tmpGender: Int?
                        if (_stmt.isNull(_columnIndexOfGender)) {
                            _tmpGender = null
                        } else {
                            _tmpGender = _stmt.getLong(_columnIndexOfGender).toInt()
                        }
                        val _tmpImageLink: String?
                        if (_stmt.isNull(_columnIndexOfImageLink)) {
                            _tmpImageLink = null
                        } else {
                            _tmpImageLink = _stmt.getText(_columnIndexOfImageLink)
                        }
                        val _tmpVideoLink: String?
                        if (_stmt.isNull(_columnIndexOfVideoLink)) {
                            _tmpVideoLink = null
                        } else {
                            _tmpVideoLink = _stmt.getText(_columnIndexOfVideoLink)
                        }
                        // idUserCustom stays null for rows without a custom user link. Any stored
                        // number, including 0, is returned as that number.
                        val _tmpIdUserCustom: Int?
                        if (_stmt.isNull(_columnIndexOfIdUserCustom)) {
                            _tmpIdUserCustom = null
                        } else {
                            _tmpIdUserCustom = _stmt.getLong(_columnIndexOfIdUserCustom).toInt()
                        }
                        // createdAt has no null check; a NULL would be read as 0.
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        _result =
                                CharacterLocal(id = _tmpId,
                                        categoryId = _tmpCategoryId,
                                        name = _tmpName,
                                        introduction = _tmpIntroduction,
                                        personality = _tmpPersonality,
                                        languageCharacteristics =
                                        _tmpLanguageCharacteristics,
                                        characterRelationship =
                                        _tmpCharacterRelationship,
                                        preview = _tmpPreview,
                                        age = _tmpAge,
                                        gender = _tmpGender,
                                        imageLink = _tmpImageLink,
                                        videoLink = _tmpVideoLink,
                                        idUserCustom = _tmpIdUserCustom,
                                        createdAt = _tmpCreatedAt)
                    } else {
                        // Absence of the id yields null; callers must not assume a character is
                        // cached.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            6 -> {
                // Counts messages in the session whose contentV2 starts with one of two literal
                // prefixes. In LIKE only % and _ are wildcards, so the square brackets match
                // themselves. A row with '[Image]:x.png' counts, but 'Image:x.png' does not.
                // SQLite's LIKE ignores ASCII case by default, so '[image]:' also counts.
                val _sql: String =
                        "SELECT COUNT(*) FROM MessageLocal WHERE sessionId = ? AND (contentV2 LIKE '[Image]:%' OR contentV2 LIKE '[Video]:%')"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // An aggregate COUNT always returns exactly one row, even for an unknown
                    // session; that row then holds 0.
                    val _result: Int
                    // The else branch is a guard that should not be reached for COUNT; it also
                    // yields 0 so the result is always a non-null Int.
                    if (_stmt.step()) {
                        val _tmp: Int
                        // Column 0 is read by position because COUNT(*) has no named column to
                        // look up.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            7 -> {
                // EXISTS returns a single row holding 1 if some session has this id and 0
                // otherwise. SQLite can stop at the first match, so this is cheaper than reading
                // the full row.
                val _sql: String =
                        "SELECT EXISTS(SELECT 1 FROM ChatSessionLocal WHERE id = ?)"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _result: Boolean
                    // The else branch defaults to false so the result is always a non-null
                    // Boolean.
                    if (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        // Converts SQLite's integer truth value: 1 gives true and 0 gives false.
                        _result = _tmp != 0
                    } else {
                        _result = false
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            8 -> {
                // Deletes all messages whose sessionId matches. Run together with kind 3, this
                // clears a session and its messages, but the two statements are only atomic if the
                // caller wraps them in one transaction.
                val _sql: String = "DELETE FROM MessageLocal WHERE sessionId = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // Step runs the delete; zero affected rows is a normal outcome.
                    _stmt.step()
                    return Unit
                } finally {
                    _stmt.close()
                }
            }

            9 -> {
                // Single-row lookup of a user by id; null when no user row matches.
                val _sql: String = "SELECT * FROM UserLocal WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
                    val _columnIndexOfPicture: Int = getColumnIndexOrThrow(_stmt, "picture")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfProvider: Int = getColumnIndexOrThrow(_stmt, "provider")
                    // Both tokens are read as nullable text and returned exactly as stored;
                    // nothing here checks whether they have expired.
                    val _columnIndexOfAccessToken: Int = getColumnIndexOrThrow(_stmt, "accessToken")
                    val _columnIndexOfRefreshToken: Int = getColumnIndexOrThrow(_stmt, "refreshToken")
                    val _columnIndexOfTokenCreateAt: Int = getColumnIndexOrThrow(_stmt, "tokenCreateAt")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    // Every UserLocal field except id and createdAt is nullable. Each one is
                    // checked with isNull before it is read.
                    val _result: UserLocal?
                    if (_stmt.step()) {
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpName: String?
                        if (_stmt.isNull(_columnIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _stmt.getText(_columnIndexOfName)
                        }
                        val _tmpEmail: String?
                        if (_stmt.isNull(_columnIndexOfEmail)) {
                            _tmpEmail = null
                        } else {
                            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
                        }
                        val _tmpPicture: String?
                        if (_stmt.isNull(_columnIndexOfPicture)) {
                            _tmpPicture = null
                        } else {
                            _tmpPicture = _stmt.getText(_columnIndexOfPicture)
                        }
                        val _tmpStatus: String?
                        if (_stmt.isNull(_columnIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        }
                        val _tmpProvider: String?
                        if (_stmt.isNull(_columnIndexOfProvider)) {
                            _tmpProvider = null
                        } else {
                            _tmpProvider = _stmt.getText(_columnIndexOfProvider)
                        }
                        val _tmpAccessToken: String?
                        if (_stmt.isNull(_columnIndexOfAccessToken)) {
                            _tmpAccessToken = null
                        } else {
                            _tmpAccessToken = _stmt.getText(_columnIndexOfAccessToken)
                        }
                        val _tmpRefreshToken: String?
                        if (_stmt.isNull(_columnIndexOfRefreshToken)) {
                            _tmpRefreshToken = null
                        } else {
                            _tmpRefreshToken = _stmt.getText(_columnIndexOfRefreshToken)
                        }
                        // tokenCreateAt is kept as a full Long with no Int truncation, and NULL
                        // maps to null, so a user without a token has no creation time.
                        val _tmpTokenCreateAt: Long?
                        if (_stmt.isNull(_columnIndexOfTokenCreateAt)) {
                            _tmpTokenCreateAt = null
                        } else {
                            _tmpTokenCreateAt = _stmt.getLong(_columnIndexOfTokenCreateAt)
                        }
                        // createdAt is required and read directly; a NULL would be read as 0.
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        _result =
                                UserLocal(id = _tmpId,
                                        name = _tmpName,
                                        email = _tmpEmail,
                                        picture = _tmpPicture,
                                        status = _tmpStatus,
                                        provider = _tmpProvider,
                                        accessToken = _tmpAccessToken,
                                        refreshToken = _tmpRefreshToken,
                                        tokenCreateAt = _tmpTokenCreateAt,
                                        createdAt = _tmpCreatedAt)
                    } else {
                        // A missing user gives null, so callers must handle absence.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // Reached for selector 10 and any other value outside 0 to 9. It reads a single
                // UserDataLocal row by id, or null.
                val _sql: String = "SELECT * FROM UserDataLocal WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, argument.toLong())
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfUserType: Int = getColumnIndexOrThrow(_stmt, "userType")
                    val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
                    val _columnIndexOfCampaign: Int = getColumnIndexOrThrow(_stmt, "campaign")
                    val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
                    val _columnIndexOfMediaSource: Int = getColumnIndexOrThrow(_stmt, "mediaSource")
                    val _columnIndexOfAfSub1: Int = getColumnIndexOrThrow(_stmt, "afSub1")
                    val _columnIndexOfAfSub2: Int = getColumnIndexOrThrow(_stmt, "afSub2")
                    val _columnIndexOfAfAdset: Int = getColumnIndexOrThrow(_stmt, "afAdset")
                    val _columnIndexOfAfChannel: Int = getColumnIndexOrThrow(_stmt, "afChannel")
                    val _columnIndexOfAfAd: Int = getColumnIndexOrThrow(_stmt, "afAd")
                    // All fourteen column indexes are resolved before stepping. Any one missing
                    // from the table throws before a row is read.
                    val _columnIndexOfTargetLanguage: Int =
                            getColumnIndexOrThrow(_stmt, "targetLanguage")
                    val _columnIndexOfIsSubscription: Int =
                            getColumnIndexOrThrow(_stmt, "isSubscription")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _result: UserDataLocal?
                    if (_stmt.step()) {
                        // userType and appVersion are read with getText and no null check, so
                        // those columns are expected to be NOT NULL. The fields from campaign to
                        // targetLanguage are nullable.
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpUserType: String
                        _tmpUserType = _stmt.getText(_columnIndexOfUserType)
                        val _tmpAppVersion: String
                        _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
                        // The campaign and af-prefixed fields all follow the same rule: NULL
                        // becomes null, and anything else is read as text.
                        val _tmpCampaign: String?
                        if (_stmt.isNull(_columnIndexOfCampaign)) {
                            _tmpCampaign = null
                        } else {
                            _tmpCampaign = _stmt.getText(_columnIndexOfCampaign)
                        }
                        val _tmpCampaignId: String?
                        if (_stmt.isNull(_columnIndexOfCampaignId)) {
                            _tmpCampaignId = null
                        } else {
                            _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
                        }
                        val _tmpMediaSource: String?
                        if (_stmt.isNull(_columnIndexOfMediaSource)) {
                            _tmpMediaSource = null
                        } else {
                            _tmpMediaSource = _stmt.getText(_columnIndexOfMediaSource)
                        }
                        val _tmpAfSub1: String?
                        if (_stmt.isNull(_columnIndexOfAfSub1)) {
                            _tmpAfSub1 = null
                        } else {
                            _tmpAfSub1 = _stmt.getText(_columnIndexOfAfSub1)
                        }
                        val _tmpAfSub2: String?
                        if (_stmt.isNull(_columnIndexOfAfSub2)) {
                            _tmpAfSub2 = null
                        } else {
                            _tmpAfSub2 = _stmt.getText(_columnIndexOfAfSub2)
                        }
                        val _tmpAfAdset: String?
                        if (_stmt.isNull(_columnIndexOfAfAdset)) {
                            _tmpAfAdset = null
                        } else {
                            _tmpAfAdset = _stmt.getText(_columnIndexOfAfAdset)
                        }
                        val _tmpAfChannel: String?
                        if (_stmt.isNull(_columnIndexOfAfChannel)) {
                            _tmpAfChannel = null
                        } else {
                            _tmpAfChannel = _stmt.getText(_columnIndexOfAfChannel)
                        }
                        val _tmpAfAd: String?
                        if (_stmt.isNull(_columnIndexOfAfAd)) {
                            _tmpAfAd = null
                        } else {
                            _tmpAfAd = _stmt.getText(_columnIndexOfAfAd)
                        }
                        val _tmpTargetLanguage: String?
                        if (_stmt.isNull(_columnIndexOfTargetLanguage)) {
                            _tmpTargetLanguage = null
                        } else {
                            _tmpTargetLanguage = _stmt.getText(_columnIndexOfTargetLanguage)
                        }
                        // isSubscription is stored as an integer flag; any non-zero value means
                        // true.
                        val _tmpIsSubscription: Boolean
                        _tmpIsSubscription = _stmt.getLong(_columnIndexOfIsSubscription).toInt() != 0
                        // createdAt is required; a NULL would be read by getLong as 0.
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        _result =
                                UserDataLocal(id = _tmpId,
                                        userType = _tmpUserType,
                                        appVersion = _tmpAppVersion,
                                        campaign = _tmpCampaign,
                                        campaignId = _tmpCampaignId,
                                        mediaSource = _tmpMediaSource,
                                        afSub1 = _tmpAfSub1,
                                        afSub2 = _tmpAfSub2,
                                        afAdset = _tmpAfAdset,
                                        afChannel = _tmpAfChannel,
                                        afAd = _tmpAfAd,
                                        targetLanguage = _tmpTargetLanguage,
                                        isSubscription = _tmpIsSubscription,
                                        createdAt = _tmpCreatedAt)
                    } else {
                        // No matching row gives null; the finally block still closes the statement
                        // after this return.
                        _result = null
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
