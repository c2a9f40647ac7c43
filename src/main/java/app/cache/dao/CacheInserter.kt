/*
 * Builds the SQL insert statement and binds the values for one of several cache tables, picking
 * both by the integer type chosen at construction. Room first asks the adapter for its SQL through
 * createQuery, then calls bind once for each entity it inserts. Both methods switch on the same
 * type, so the placeholder order in each SQL string must match the bind indexes in the branch with
 * the same number. The else branches of both methods pair up as well: any type other than 0 to 12,
 * including a negative one, writes a UserDataLocal row.
 */
package app.cache.dao

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaChatLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterMediaCrossRef
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterPersonaTagCrossRef
import androidx.room.EntityInsertAdapter
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.MediaTypeLocalConverter
import app.cache.converters.SenderTypeLocalConverter
import androidx.sqlite.SQLiteStatement

// Insert adapter for the cache tables; [type] selects the table and its bindings.
class CacheInserter(val type: Int) : EntityInsertAdapter<Any>() {
    /**
     * The owner argument is discarded, so instances built this way behave exactly like ones built
     * from the type alone.
     */
    constructor(owner: Any?, type: Int) : this(type)

    /**
     * Room prepares this string once per statement and then binds each entity to it. The question
     * marks are filled by bind in left-to-right order, starting at index 1.
     */
    override fun createQuery(): String {
        // The type never changes after construction, so one instance always produces the same SQL.
        return when (this.type) {
            0 -> "INSERT INTO `CategoryLocal` (`id`,`name`,`createdAt`) VALUES (?,?,?)"
            // With INSERT OR IGNORE, a row that breaks a uniqueness or key constraint is skipped
            // without an error. The plain INSERT branches use SQLite's default handling instead,
            // which aborts the statement and raises an exception on the same conflict.
            1 -> "INSERT OR IGNORE INTO `CharacterPersonaTagCrossRef` (`characterId`,`personaTagId`) VALUES (?,?)"
            2 -> "INSERT INTO `CharacterLocal` (`id`,`categoryId`,`name`,`introduction`,`personality`,`languageCharacteristics`,`characterRelationship`,`preview`,`age`,`gender`,`imageLink`,`videoLink`,`idUserCustom`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Type 3 uses the same SQL and the same bindings as type 0. Types 11 and 4 match each
            // other in the same way.
            3 -> "INSERT INTO `CategoryLocal` (`id`,`name`,`createdAt`) VALUES (?,?,?)"
            4 -> "INSERT INTO `PersonaTagLocal` (`id`,`name`,`createdAt`) VALUES (?,?,?)"
            // The column name index is a SQL keyword, so the backticks around it are required
            // here.
            5 -> "INSERT INTO `IndexForYou` (`index`,`idCharacter`) VALUES (?,?)"
            6 -> "INSERT INTO `ChatSessionLocal` (`id`,`userId`,`characterId`,`lastMessage`,`lastMessageAt`,`totalScore`,`level`,`isPinned`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)"
            7 -> "INSERT OR IGNORE INTO `CharacterMediaCrossRef` (`characterId`,`mediaId`) VALUES (?,?)"
            // nullif(?, 0) turns a bound id of 0 into NULL. For example, a MediaLocal with id 0 is
            // inserted with a NULL id, while one with id 7 keeps 7. If the id column is an integer
            // primary key, SQLite then assigns the next rowid.
            8 -> "INSERT INTO `MediaLocal` (`id`,`characterId`,`index`,`idGen`,`url`,`type`,`level`,`option`,`isUnlocked`,`isShowInChat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
            9 -> "INSERT INTO `media_chat_local` (`url`,`conversationId`,`isUnlocked`) VALUES (?,?,?)"
            // The MessageLocal insert applies the same nullif(?, 0) rule to its id, so an unsaved
            // message with id 0 gets its key from the database.
            10 -> "INSERT INTO `MessageLocal` (`id`,`sessionId`,`sender`,`content`,`contentV2`,`isUnlocked`,`level`,`idServer`,`createdAt`,`isLiked`,`interaction`,`chunkIndex`,`chunkEnd`,`isAnalystGenImage`,`sceneAnalyticGenImage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            11 -> "INSERT INTO `PersonaTagLocal` (`id`,`name`,`createdAt`) VALUES (?,?,?)"
            12 -> "INSERT INTO `UserLocal` (`id`,`name`,`email`,`picture`,`status`,`provider`,`accessToken`,`refreshToken`,`tokenCreateAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT INTO `UserDataLocal` (`id`,`userType`,`appVersion`,`campaign`,`campaignId`,`mediaSource`,`afSub1`,`afSub2`,`afAdset`,`afChannel`,`afAd`,`targetLanguage`,`isSubscription`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * The cast at the top of each branch throws ClassCastException when the entity does not match
     * the type, and this happens before any value is bound. Each bind call's index is the 1-based
     * position of its column in the matching createQuery string.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (this.type) {
            0 -> {
                // After this cast, Kotlin smart-casts entity, so the rest of the branch can read
                // CategoryLocal fields without further casts.
                entity as CategoryLocal
                statement.bindLong(1, entity.id)
                // A null name is bound as SQL NULL rather than as text.
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.name)
                }
                statement.bindLong(3, entity.createdAt)
            }

            1 -> {
                entity as CharacterPersonaTagCrossRef
                statement.bindLong(1, entity.characterId)
                statement.bindLong(2, entity.personaTagId)
            }

            2 -> {
                entity as CharacterLocal
                statement.bindLong(1, entity.id)
                if (entity.categoryId == null) {
                    statement.bindNull(2)
                } else {
                    // Int fields are widened with toLong because the statement only binds 64-bit
                    // integers.
                    statement.bindLong(2, entity.categoryId.toLong())
                }
                if (entity.name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.name)
                }
                if (entity.introduction == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.introduction)
                }
                if (entity.personality == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.personality)
                }
                if (entity.languageCharacteristics == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, entity.languageCharacteristics)
                }
                if (entity.characterRelationship == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, entity.characterRelationship)
                }
                if (entity.preview == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, entity.preview)
                }
                if (entity.age == null) {
                    statement.bindNull(9)
                } else {
                    // The age is stored as an integer, and a null age becomes NULL in column 9.
                    statement.bindLong(9, entity.age.toLong())
                }
                if (entity.gender == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, entity.gender.toLong())
                }
                if (entity.imageLink == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, entity.imageLink)
                }
                if (entity.videoLink == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.videoLink)
                }
                if (entity.idUserCustom == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, entity.idUserCustom.toLong())
                }
                // Column 14 must be createdAt, which is the last placeholder in the type 2 SQL.
                statement.bindLong(14, entity.createdAt)
            }

            3 -> {
                entity as CategoryLocal
                statement.bindLong(1, entity.id)
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.name)
                }
                statement.bindLong(3, entity.createdAt)
            }

            4 -> {
                entity as PersonaTagLocal
                statement.bindLong(1, entity.id)
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.name)
                }
                statement.bindLong(3, entity.createdAt)
            }

            5 -> {
                entity as IndexForYou
                statement.bindLong(1, entity.index)
                statement.bindLong(2, entity.idCharacter)
            }

            6 -> {
                entity as ChatSessionLocal
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.userId)
                statement.bindLong(3, entity.characterId)
                // lastMessage and lastMessageAt are bound as text with no null check.
                statement.bindText(4, entity.lastMessage)
                statement.bindText(5, entity.lastMessageAt)
                statement.bindLong(6, entity.totalScore)
                statement.bindLong(7, entity.level)
                // Booleans are stored as integers: true is bound as 1 and false as 0.
                statement.bindLong(8, (if (entity.isPinned) 1 else 0).toLong())
                statement.bindLong(9, entity.createdAt)
            }

            7 -> {
                entity as CharacterMediaCrossRef
                statement.bindLong(1, entity.characterId)
                statement.bindLong(2, entity.mediaId)
            }

            8 -> {
                entity as MediaLocal
                // An id of 0 bound here reaches the table as NULL because of the nullif in the
                // type 8 SQL.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.characterId)
                statement.bindLong(3, entity.index)
                if (entity.idGen == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.idGen)
                }
                statement.bindText(5, entity.url)
                // The media type is stored as whatever string
                // MediaTypeLocalConverter.toCacheString returns for it.
                statement.bindText(6, MediaTypeLocalConverter.toCacheString(entity.type))
                if (entity.level == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, entity.level.toLong())
                }
                if (entity.option == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, entity.option.toLong())
                }
                // isUnlocked and isShowInChat follow the same 1/0 encoding as other booleans.
                statement.bindLong(9, (if (entity.isUnlocked) 1 else 0).toLong())
                statement.bindLong(10, (if (entity.isShowInChat) 1 else 0).toLong())
            }

            9 -> {
                entity as MediaChatLocal
                statement.bindText(1, entity.url)
                // conversationId fills the second placeholder, after url, to match the column
                // order of media_chat_local.
                statement.bindLong(2, entity.conversationId)
                statement.bindLong(3, (if (entity.isUnlocked) 1 else 0).toLong())
            }

            10 -> {
                entity as MessageLocal
                // As with MediaLocal, an id of 0 is turned into NULL by the SQL, not by this
                // binding.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.sessionId)
                // The sender and contentV2 values are stored as the text their converters return.
                statement.bindText(3, SenderTypeLocalConverter.toCacheString(entity.sender))
                statement.bindText(4, entity.content)
                statement.bindText(5, ContentTypeLocalConverter.toCacheString(entity.contentV2))
                statement.bindLong(6, (if (entity.isUnlocked) 1 else 0).toLong())
                statement.bindLong(7, entity.level)
                if (entity.idServer == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, entity.idServer)
                }
                statement.bindLong(9, entity.createdAt)
                statement.bindLong(10, (if (entity.isLiked) 1 else 0).toLong())
                // with(Interaction) brings toStr into scope, so the interaction is stored as the
                // string that toStr returns.
                statement.bindText(11, with(Interaction) { entity.interaction.toStr() })
                if (entity.chunkIndex == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, entity.chunkIndex.toLong())
                }
                // chunkEnd can take three states. Null is bound as NULL, true as 1 and false as 0,
                // which keeps an unknown value apart from false.
                val tmp = entity.chunkEnd
                val tmpBoolean = if (tmp == null) null else tmp
                val _tmp = tmpBoolean?.let { if (it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmp.toLong())
                }
                // Column 14 holds isAnalystGenImage as 1 or 0, and column 15 holds
                // sceneAnalyticGenImage bound directly as text.
                statement.bindLong(14, (if (entity.isAnalystGenImage) 1 else 0).toLong())
                statement.bindText(15, entity.sceneAnalyticGenImage)
            }

            11 -> {
                entity as PersonaTagLocal
                statement.bindLong(1, entity.id)
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.name)
                }
                // This branch is the same as type 4, so either type writes the same
                // PersonaTagLocal row.
                statement.bindLong(3, entity.createdAt)
            }

            12 -> {
                entity as UserLocal
                statement.bindLong(1, entity.id)
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, entity.name)
                }
                if (entity.email == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, entity.email)
                }
                if (entity.picture == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.picture)
                }
                if (entity.status == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.status)
                }
                if (entity.provider == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, entity.provider)
                }
                // The access and refresh tokens are written as text when present and as NULL when
                // absent.
                if (entity.accessToken == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, entity.accessToken)
                }
                if (entity.refreshToken == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, entity.refreshToken)
                }
                if (entity.tokenCreateAt == null) {
                    statement.bindNull(9)
                } else {
                    // tokenCreateAt is already a Long, so it is bound without any widening. Only
                    // null is mapped to NULL.
                    statement.bindLong(9, entity.tokenCreateAt)
                }
                statement.bindLong(10, entity.createdAt)
            }

            else -> {
                // This branch covers every type outside 0 to 12 and matches the else in
                // createQuery, which gives 14 UserDataLocal columns.
                entity as UserDataLocal
                statement.bindLong(1, entity.id)
                // userType and appVersion are bound as text with no null check, unlike the
                // optional campaign fields that follow.
                statement.bindText(2, entity.userType)
                statement.bindText(3, entity.appVersion)
                if (entity.campaign == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.campaign)
                }
                if (entity.campaignId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, entity.campaignId)
                }
                if (entity.mediaSource == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, entity.mediaSource)
                }
                if (entity.afSub1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, entity.afSub1)
                }
                if (entity.afSub2 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, entity.afSub2)
                }
                if (entity.afAdset == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, entity.afAdset)
                }
                if (entity.afChannel == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, entity.afChannel)
                }
                if (entity.afAd == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, entity.afAd)
                }
                if (entity.targetLanguage == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, entity.targetLanguage)
                }
                // isSubscription is stored as 1 or 0, just before createdAt in the final column.
                statement.bindLong(13, (if (entity.isSubscription) 1 else 0).toLong())
                statement.bindLong(14, entity.createdAt)
            }
        }
    }

    /** The bindings under the name DispatchLambda's cross-reference insert calls them by. */
    fun c(statement: SQLiteStatement, entity: Any) = bind(statement, entity)
}
