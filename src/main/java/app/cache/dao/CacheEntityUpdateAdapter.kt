/*
 * Turns cache entities into SQLite UPDATE statements for Room's update and upsert adapters. Each
 * instance serves one entity type chosen by caseIndex: createQuery gives the UPDATE text, and bind
 * fills its placeholders from an entity of that type. Both when blocks must map every index to the
 * same entity. bind fills positions by number, so a mismatch would put values in the wrong columns
 * or fail the cast. Each statement sets every column, the key included, then binds the key again
 * for WHERE, so the row found by the entity's key is rewritten in full.
 */
package app.cache.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.MediaTypeLocalConverter
import app.cache.converters.SenderTypeLocalConverter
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

// Update adapter shared by the cache DAOs; caseIndex picks the entity type and its UPDATE statement.
public class CacheEntityUpdateAdapter(public val caseIndex: Int) : EntityDeleteOrUpdateAdapter<Any>() {

    public constructor(database: Any?, caseIndex: Int) : this(caseIndex)

    /**
     * Room calls this to fill the statement it prepared from createQuery for one entity. Positions
     * are 1-based and follow the order of the ? marks in that query, so each branch must bind
     * exactly as many values as its query has marks.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        // Each branch casts the entity to the class for caseIndex without a check, so an entity of
        // another class throws ClassCastException here.
        when (caseIndex) {
            0 -> {
                val local = entity as CategoryLocal
                // Example: id 5, a null name and createdAt 100 bind 5, NULL, 100 and 5, giving SET
                // id = 5, name = NULL, createdAt = 100 WHERE id = 5.
                statement.bindLong(1, local.id)
                val name = local.name
                // A null name binds SQL NULL rather than skipping the position; because name is in
                // the SET list, the stored name is cleared, not kept.
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                statement.bindLong(3, local.createdAt)
                statement.bindLong(4, local.id)
            }

            // CharacterLocal takes fourteen SET values, then id again for WHERE, fifteen positions
            // in all.
            1 -> {
                val local = entity as CharacterLocal
                statement.bindLong(1, local.id)
                val categoryId = local.categoryId
                if (categoryId == null) {
                    statement.bindNull(2)
                } else {
                    // Nullable Int columns are widened with toLong, since SQLiteStatement binds
                    // integers only as Long; the same holds below for age, gender and
                    // idUserCustom.
                    statement.bindLong(2, categoryId.toLong())
                }
                val name = local.name
                if (name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, name)
                }
                val introduction = local.introduction
                if (introduction == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, introduction)
                }
                val personality = local.personality
                if (personality == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, personality)
                }
                val languageCharacteristics = local.languageCharacteristics
                if (languageCharacteristics == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, languageCharacteristics)
                }
                val characterRelationship = local.characterRelationship
                if (characterRelationship == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, characterRelationship)
                }
                val preview = local.preview
                if (preview == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, preview)
                }
                val age = local.age
                if (age == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, age.toLong())
                }
                val gender = local.gender
                if (gender == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, gender.toLong())
                }
                val imageLink = local.imageLink
                if (imageLink == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, imageLink)
                }
                val videoLink = local.videoLink
                if (videoLink == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, videoLink)
                }
                val idUserCustom = local.idUserCustom
                if (idUserCustom == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, idUserCustom.toLong())
                }
                // createdAt and id are non-null Longs and need neither a null check nor a
                // conversion.
                statement.bindLong(14, local.createdAt)
                statement.bindLong(15, local.id)
            }

            // Binds exactly as case 0 and pairs with the same CategoryLocal query, so indexes 0
            // and 2 behave alike.
            2 -> {
                val local = entity as CategoryLocal
                statement.bindLong(1, local.id)
                val name = local.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                statement.bindLong(3, local.createdAt)
                statement.bindLong(4, local.id)
            }

            // PersonaTagLocal has the same layout as CategoryLocal: id, name, createdAt, then id
            // for WHERE.
            3 -> {
                val local = entity as PersonaTagLocal
                statement.bindLong(1, local.id)
                val name = local.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                statement.bindLong(3, local.createdAt)
                statement.bindLong(4, local.id)
            }

            4 -> {
                // IndexForYou is keyed by index, not an id, so index fills both SET position 1 and
                // WHERE position 3, widened from Int with toLong. Example: index 2 and idCharacter
                // 40 bind 2, 40, 2, rewriting the row whose index is 2.
                val you = entity as IndexForYou
                statement.bindLong(1, you.index.toLong())
                statement.bindLong(2, you.idCharacter)
                statement.bindLong(3, you.index.toLong())
            }

            5 -> {
                val local = entity as ChatSessionLocal
                statement.bindLong(1, local.id)
                statement.bindLong(2, local.userId)
                statement.bindLong(3, local.characterId)
                // lastMessage and lastMessageAt go to bindText with no null branch, unlike the
                // nullable text columns of other entities.
                statement.bindText(4, local.lastMessage)
                statement.bindText(5, local.lastMessageAt)
                statement.bindLong(6, local.totalScore)
                statement.bindLong(7, local.level)
                // Booleans are stored as integer 1 or 0, since SQLite has no boolean type.
                statement.bindLong(8, if (local.isPinned) 1L else 0L)
                statement.bindLong(9, local.createdAt)
                statement.bindLong(10, local.id)
            }

            6 -> {
                val local = entity as MediaLocal
                statement.bindLong(1, local.id)
                statement.bindLong(2, local.characterId)
                statement.bindLong(3, local.index.toLong())
                val idGen = local.idGen
                // idGen is nullable text and is written as NULL when absent.
                if (idGen == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, idGen)
                }
                statement.bindText(5, local.url)
                // type is stored as the string MediaTypeLocalConverter.toCacheString returns, so
                // the column holds that converter's text form rather than the value itself.
                statement.bindText(6, MediaTypeLocalConverter.toCacheString(local.type))
                val level = local.level
                if (level == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, level.toLong())
                }
                val option = local.option
                if (option == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, option.toLong())
                }
                statement.bindLong(9, if (local.isUnlocked) 1L else 0L)
                statement.bindLong(10, if (local.isShowInChat) 1L else 0L)
                statement.bindLong(11, local.id)
            }

            7 -> {
                val local = entity as MediaChatLocal
                // media_chat_local is keyed by url, bound at 1 for SET and at 4 for WHERE.
                // Example: url u, conversationId 7 and an unlocked entry bind u, 7, 1, u.
                statement.bindText(1, local.url)
                statement.bindLong(2, local.conversationId)
                statement.bindLong(3, if (local.isUnlocked) 1L else 0L)
                statement.bindText(4, local.url)
            }

            8 -> {
                // MessageLocal binds fifteen SET values plus id for WHERE, sixteen positions in
                // all.
                val local = entity as MessageLocal
                statement.bindLong(1, local.id)
                statement.bindLong(2, local.sessionId)
                // sender and contentV2 pass through their converters' toCacheString, so these
                // columns hold text forms.
                statement.bindText(3, SenderTypeLocalConverter.toCacheString(local.sender))
                statement.bindText(4, local.content)
                statement.bindText(5, ContentTypeLocalConverter.toCacheString(local.contentV2))
                statement.bindLong(6, if (local.isUnlocked) 1L else 0L)
                // level is a non-null Int here and is only widened with toLong.
                statement.bindLong(7, local.level.toLong())
                val idServer = local.idServer
                if (idServer == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, idServer)
                }
                statement.bindLong(9, local.createdAt)
                statement.bindLong(10, if (local.isLiked) 1L else 0L)
                // interaction is stored as the text from toStr(), called inside with(Interaction),
                // which puts Interaction's members in scope for the call.
                statement.bindText(11, with(Interaction) { local.interaction.toStr() })
                val chunkIndex = local.chunkIndex
                if (chunkIndex == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, chunkIndex.toLong())
                }
                val chunkEnd = local.chunkEnd
                // chunkEnd is a nullable Boolean mapped first to 1, 0 or null, so an absent value
                // is written as SQL NULL and not as 0. Example: true gives 1, false gives 0, null
                // gives NULL.
                val chunkEndValue: Int? = if (chunkEnd != null) {
                    if (chunkEnd) 1 else 0
                } else {
                    null
                }
                if (chunkEndValue == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, chunkEndValue.toLong())
                }
                statement.bindLong(14, if (local.isAnalystGenImage) 1L else 0L)
                // sceneAnalyticGenImage is bound as text with no null branch.
                statement.bindText(15, local.sceneAnalyticGenImage)
                statement.bindLong(16, local.id)
            }

            9 -> {
                // Same binding as case 3, for the same PersonaTagLocal query.
                val local = entity as PersonaTagLocal
                statement.bindLong(1, local.id)
                val name = local.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                statement.bindLong(3, local.createdAt)
                statement.bindLong(4, local.id)
            }

            10 -> {
                val local = entity as UserLocal
                statement.bindLong(1, local.id)
                val name = local.name
                if (name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, name)
                }
                val email = local.email
                if (email == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, email)
                }
                val picture = local.picture
                if (picture == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, picture)
                }
                val status = local.status
                if (status == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, status)
                }
                val provider = local.provider
                if (provider == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, provider)
                }
                val accessToken = local.accessToken
                if (accessToken == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, accessToken)
                }
                val refreshToken = local.refreshToken
                if (refreshToken == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, refreshToken)
                }
                val tokenCreateAt = local.tokenCreateAt
                if (tokenCreateAt == null) {
                    statement.bindNull(9)
                } else {
                    // tokenCreateAt is already a Long, so unlike the Int columns it is bound
                    // without toLong.
                    statement.bindLong(9, tokenCreateAt)
                }
                statement.bindLong(10, local.createdAt)
                statement.bindLong(11, local.id)
            }

            else -> {
                // Any caseIndex outside 0 to 10 reaches this branch and is handled as
                // UserDataLocal. createQuery uses the same fallback, so bind and query stay paired
                // for every index.
                val local = entity as UserDataLocal
                statement.bindLong(1, local.id)
                statement.bindText(2, local.userType)
                statement.bindText(3, local.appVersion)
                val campaign = local.campaign
                if (campaign == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, campaign)
                }
                val campaignId = local.campaignId
                if (campaignId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, campaignId)
                }
                val mediaSource = local.mediaSource
                if (mediaSource == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, mediaSource)
                }
                // afSub1 through afAd are nullable text, each written as NULL when absent.
                val afSub1 = local.afSub1
                if (afSub1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, afSub1)
                }
                val afSub2 = local.afSub2
                if (afSub2 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, afSub2)
                }
                val afAdset = local.afAdset
                if (afAdset == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, afAdset)
                }
                val afChannel = local.afChannel
                if (afChannel == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, afChannel)
                }
                val afAd = local.afAd
                if (afAd == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, afAd)
                }
                val targetLanguage = local.targetLanguage
                if (targetLanguage == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, targetLanguage)
                }
                // isSubscription is stored as 1 or 0.
                statement.bindLong(13, if (local.isSubscription) 1L else 0L)
                statement.bindLong(14, local.createdAt)
                statement.bindLong(15, local.id)
            }
        }
    }

    /**
     * Returns the SQL Room prepares for this adapter. The column order in each SET list fixes the
     * bind positions above, so adding a column means inserting its bind at the matching position
     * and shifting the later ones, the final WHERE key included.
     */
    public override fun createQuery(): String = when (caseIndex) {
        0 -> "UPDATE `CategoryLocal` SET `id` = ?,`name` = ?,`createdAt` = ? WHERE `id` = ?"
        1 -> "UPDATE `CharacterLocal` SET `id` = ?,`categoryId` = ?,`name` = ?,`introduction` = ?,`personality` = ?,`languageCharacteristics` = ?,`characterRelationship` = ?,`preview` = ?,`age` = ?,`gender` = ?,`imageLink` = ?,`videoLink` = ?,`idUserCustom` = ?,`createdAt` = ? WHERE `id` = ?"
        2 -> "UPDATE `CategoryLocal` SET `id` = ?,`name` = ?,`createdAt` = ? WHERE `id` = ?"
        3 -> "UPDATE `PersonaTagLocal` SET `id` = ?,`name` = ?,`createdAt` = ? WHERE `id` = ?"
        // index is backtick-quoted because INDEX is an SQL keyword; every other name is quoted the
        // same way.
        4 -> "UPDATE `IndexForYou` SET `index` = ?,`idCharacter` = ? WHERE `index` = ?"
        5 -> "UPDATE `ChatSessionLocal` SET `id` = ?,`userId` = ?,`characterId` = ?,`lastMessage` = ?,`lastMessageAt` = ?,`totalScore` = ?,`level` = ?,`isPinned` = ?,`createdAt` = ? WHERE `id` = ?"
        6 -> "UPDATE `MediaLocal` SET `id` = ?,`characterId` = ?,`index` = ?,`idGen` = ?,`url` = ?,`type` = ?,`level` = ?,`option` = ?,`isUnlocked` = ?,`isShowInChat` = ? WHERE `id` = ?"
        // This table's name, media_chat_local, differs from its entity class MediaChatLocal, which
        // case 7 binds.
        7 -> "UPDATE `media_chat_local` SET `url` = ?,`conversationId` = ?,`isUnlocked` = ? WHERE `url` = ?"
        8 -> "UPDATE `MessageLocal` SET `id` = ?,`sessionId` = ?,`sender` = ?,`content` = ?,`contentV2` = ?,`isUnlocked` = ?,`level` = ?,`idServer` = ?,`createdAt` = ?,`isLiked` = ?,`interaction` = ?,`chunkIndex` = ?,`chunkEnd` = ?,`isAnalystGenImage` = ?,`sceneAnalyticGenImage` = ? WHERE `id` = ?"
        9 -> "UPDATE `PersonaTagLocal` SET `id` = ?,`name` = ?,`createdAt` = ? WHERE `id` = ?"
        10 -> "UPDATE `UserLocal` SET `id` = ?,`name` = ?,`email` = ?,`picture` = ?,`status` = ?,`provider` = ?,`accessToken` = ?,`refreshToken` = ?,`tokenCreateAt` = ?,`createdAt` = ? WHERE `id` = ?"
        else -> "UPDATE `UserDataLocal` SET `id` = ?,`userType` = ?,`appVersion` = ?,`campaign` = ?,`campaignId` = ?,`mediaSource` = ?,`afSub1` = ?,`afSub2` = ?,`afAdset` = ?,`afChannel` = ?,`afAd` = ?,`targetLanguage` = ?,`isSubscription` = ?,`createdAt` = ? WHERE `id` = ?"
    }
}
