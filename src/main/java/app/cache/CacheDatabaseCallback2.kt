package app.cache

import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase_Impl

/**
 * Creates, drops and validates the tables of the cache database (schema version 17).
 */
public class CacheDatabaseCallback2(
    public val database: CacheDatabase_Impl,
) : RoomOpenDelegate(
  17,
  "b8e4d155a9fa3689e283f6c5e8beaa76",
  "7575beca9a1a4f75fe26dc7f9571726d"
) {
  /**
   * Runs one DDL statement per table and index, in a fixed order where each referenced table
   * (UserLocal, CategoryLocal, CharacterLocal, ChatSessionLocal) is created before any table whose
   * foreign key points at it. IF NOT EXISTS lets the method run again on a file that already holds
   * some tables without failing. It does not change a table that already exists in another shape.
   */
  public override fun createAllTables(connection: SQLiteConnection) {
    // UserLocal has no foreign keys or indices; its id is a plain INTEGER primary key without
    // AUTOINCREMENT, and only id and createdAt are NOT NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `UserLocal` (`id` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `picture` TEXT, `status` TEXT, `provider` TEXT, `accessToken` TEXT, `refreshToken` TEXT, `tokenCreateAt` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `UserDataLocal` (`id` INTEGER NOT NULL, `userType` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `campaign` TEXT, `campaignId` TEXT, `mediaSource` TEXT, `afSub1` TEXT, `afSub2` TEXT, `afAdset` TEXT, `afChannel` TEXT, `afAd` TEXT, `targetLanguage` TEXT, `isSubscription` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `CategoryLocal` (`id` INTEGER NOT NULL, `name` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    // Deleting a CategoryLocal row does not delete its characters: ON DELETE SET NULL rewrites
    // categoryId to NULL, which is allowed because categoryId has no NOT NULL constraint.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `CharacterLocal` (`id` INTEGER NOT NULL, `categoryId` INTEGER, `name` TEXT, `introduction` TEXT, `personality` TEXT, `languageCharacteristics` TEXT, `characterRelationship` TEXT, `preview` TEXT, `age` INTEGER, `gender` INTEGER, `imageLink` TEXT, `videoLink` TEXT, `idUserCustom` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`categoryId`) REFERENCES `CategoryLocal`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
    // A non-unique index on the foreign key column, so lookups by categoryId and the SET NULL
    // updates done when a category is deleted avoid a full scan of CharacterLocal.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_CharacterLocal_categoryId` ON `CharacterLocal` (`categoryId`)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `PersonaTagLocal` (`id` INTEGER NOT NULL, `name` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    // Each session depends on both a user and a character, and both keys CASCADE. Deleting
    // UserLocal row 5 removes every ChatSessionLocal row with userId 5, and deleting a character
    // does the same for characterId.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatSessionLocal` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `characterId` INTEGER NOT NULL, `lastMessage` TEXT NOT NULL, `lastMessageAt` TEXT NOT NULL, `totalScore` INTEGER NOT NULL, `level` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`userId`) REFERENCES `UserLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`characterId`) REFERENCES `CharacterLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // A unique index on the pair, so a user can hold at most one session per character. A second
    // row with userId 5 and characterId 9 violates the constraint while the first exists.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ChatSessionLocal_userId_characterId` ON `ChatSessionLocal` (`userId`, `characterId`)")
    // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes. The
    // CASCADE on sessionId chains with the session's own keys: deleting a character removes its
    // sessions, and that in turn removes every message of those sessions.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `MessageLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `sender` TEXT NOT NULL, `content` TEXT NOT NULL, `contentV2` TEXT NOT NULL, `isUnlocked` INTEGER NOT NULL, `level` INTEGER NOT NULL, `idServer` TEXT, `createdAt` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `interaction` TEXT NOT NULL, `chunkIndex` INTEGER, `chunkEnd` INTEGER, `isAnalystGenImage` INTEGER NOT NULL, `sceneAnalyticGenImage` TEXT NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `ChatSessionLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Indexes sessionId, the column the cascade from ChatSessionLocal and per-session message
    // queries filter on.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MessageLocal_sessionId` ON `MessageLocal` (`sessionId`)")
    // A link table whose primary key is the ordered pair (characterId, personaTagId), so the same
    // link cannot be stored twice. It declares no foreign keys, so deleting a character or tag
    // leaves these rows in place.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `CharacterPersonaTagCrossRef` (`characterId` INTEGER NOT NULL, `personaTagId` INTEGER NOT NULL, PRIMARY KEY(`characterId`, `personaTagId`))")
    // Keyed by the url text itself rather than a numeric id. conversationId is stored with no
    // foreign key to ChatSessionLocal.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `media_chat_local` (`url` TEXT NOT NULL, `conversationId` INTEGER NOT NULL, `isUnlocked` INTEGER NOT NULL, PRIMARY KEY(`url`))")
    // Backticks are needed around index and option because index is an SQL keyword. Media rows
    // CASCADE away with their character, and their AUTOINCREMENT id is never reused.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `MediaLocal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `characterId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `idGen` TEXT, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `level` INTEGER, `option` INTEGER, `isUnlocked` INTEGER NOT NULL, `isShowInChat` INTEGER NOT NULL, FOREIGN KEY(`characterId`) REFERENCES `CharacterLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MediaLocal_characterId` ON `MediaLocal` (`characterId`)")
    // A second link table with a composite key, (characterId, mediaId), and no foreign keys.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `CharacterMediaCrossRef` (`characterId` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, PRIMARY KEY(`characterId`, `mediaId`))")
    // Has the same CASCADE to CharacterLocal as MediaLocal but keeps only characterId, index and
    // type per row.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `MediaLocalUnlockTemp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `characterId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `type` TEXT NOT NULL, FOREIGN KEY(`characterId`) REFERENCES `CharacterLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // The unique index spans three columns, so two rows may share characterId and index as long as
    // type differs. A second row matching all three violates the constraint.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MediaLocalUnlockTemp_characterId_index_type` ON `MediaLocalUnlockTemp` (`characterId`, `index`, `type`)")
    // Keyed by the backtick-quoted index column, so each index value maps to exactly one
    // idCharacter.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `IndexForYou` (`index` INTEGER NOT NULL, `idCharacter` INTEGER NOT NULL, PRIMARY KEY(`index`))")
    // Room's own bookkeeping table, created alongside the entity tables. It is left out of
    // dropAllTables, so it survives a drop-and-recreate cycle.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE on the fixed id 42 keeps a single row, overwriting any older value. The
    // stored string equals the first identity string given to the superclass constructor, which
    // Room compares against on later opens.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8e4d155a9fa3689e283f6c5e8beaa76')")
  }

  /**
   * Drops only the thirteen entity tables; SQLite removes each table's indices along with it. IF
   * EXISTS keeps the method from failing when some tables are already gone, and room_master_table
   * is kept.
   */
  public override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `UserLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `UserDataLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `CategoryLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `CharacterLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `PersonaTagLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `ChatSessionLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `MessageLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `CharacterPersonaTagCrossRef`")
    connection.execSQL("DROP TABLE IF EXISTS `media_chat_local`")
    connection.execSQL("DROP TABLE IF EXISTS `MediaLocal`")
    connection.execSQL("DROP TABLE IF EXISTS `CharacterMediaCrossRef`")
    connection.execSQL("DROP TABLE IF EXISTS `MediaLocalUnlockTemp`")
    connection.execSQL("DROP TABLE IF EXISTS `IndexForYou`")
  }

  /**
   * Nothing extra runs after the tables are first created; everything needed is in
   * createAllTables.
   */
  public override fun onCreate(connection: SQLiteConnection): Unit {
  }

  /**
   * Runs on each open of a connection, before the app uses it.
   */
  public override fun onOpen(connection: SQLiteConnection) {
    connection.execSQL("PRAGMA foreign_keys = ON")
    database.initInvalidationTracker(connection)
  }

  /**
   * No work is needed before a migration runs.
   */
  public override fun onPreMigrate(connection: SQLiteConnection) {
  }

  /**
   * After migrations finish, removes Room's FTS sync triggers through the library helper. None of
   * the tables created above is an FTS table.
   */
  public override fun onPostMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  /**
   * Checks the tables in the same order createAllTables creates them. For each one it builds the
   * expected TableInfo from literal columns, foreign keys and indices, reads the actual structure
   * from the connection, and compares the two. It stops at the first table that differs, so later
   * tables are not checked and the result names only that first mismatch.
   */
  public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    // Columns are keyed by name. Each Column carries name, declared type, a not-null flag,
    // position in the primary key with 0 meaning none, a default value and a last int argument.
    val _columnsUserLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The id column is marked as the first and only primary-key column; every other UserLocal
    // column has position 0.
    _columnsUserLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsUserLocal.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("picture", TableInfo.Column("picture", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("provider", TableInfo.Column("provider", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("accessToken", TableInfo.Column("accessToken", "TEXT", false, 0, null, 1))
    _columnsUserLocal.put("refreshToken", TableInfo.Column("refreshToken", "TEXT", false, 0, null,
        1))
    _columnsUserLocal.put("tokenCreateAt", TableInfo.Column("tokenCreateAt", "INTEGER", false, 0,
        null, 1))
    _columnsUserLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    // The sets stay empty because the UserLocal DDL declares neither foreign keys nor indices.
    // Adding one to the DDL without adding it here would make validation fail.
    val _foreignKeysUserLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesUserLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoUserLocal: TableInfo = TableInfo("UserLocal", _columnsUserLocal, _foreignKeysUserLocal,
        _indicesUserLocal)
    // Reads the table's real columns, foreign keys and indices from the open connection, so the
    // comparison reflects the file on disk rather than the DDL strings above.
    val _existingUserLocal: TableInfo = read(connection, "UserLocal")
    // TableInfo equality compares name, columns, foreign keys and indices. A single differing
    // attribute, such as a not-null flag or a missing index, fails the check.
    if (!_infoUserLocal.equals(_existingUserLocal)) {
      // Returns a failed result whose message gives the table name and the entity class name, then
      // the expected and found TableInfo printed one after another, so the mismatch can be read
      // off directly.
      return ValidationResult(false, """
              |UserLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal).
              | Expected:
              |""".trimMargin() + _infoUserLocal + """
              |
              | Found:
              |""".trimMargin() + _existingUserLocal)
    }
    // userType, appVersion, isSubscription and createdAt are flagged not-null here to match their
    // NOT NULL in the DDL. All other columns, including the af* fields, are nullable.
    val _columnsUserDataLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsUserDataLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsUserDataLocal.put("userType", TableInfo.Column("userType", "TEXT", true, 0, null, 1))
    _columnsUserDataLocal.put("appVersion", TableInfo.Column("appVersion", "TEXT", true, 0, null,
        1))
    _columnsUserDataLocal.put("campaign", TableInfo.Column("campaign", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("campaignId", TableInfo.Column("campaignId", "TEXT", false, 0, null,
        1))
    _columnsUserDataLocal.put("mediaSource", TableInfo.Column("mediaSource", "TEXT", false, 0,
        null, 1))
    _columnsUserDataLocal.put("afSub1", TableInfo.Column("afSub1", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("afSub2", TableInfo.Column("afSub2", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("afAdset", TableInfo.Column("afAdset", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("afChannel", TableInfo.Column("afChannel", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("afAd", TableInfo.Column("afAd", "TEXT", false, 0, null, 1))
    _columnsUserDataLocal.put("targetLanguage", TableInfo.Column("targetLanguage", "TEXT", false,
        0, null, 1))
    _columnsUserDataLocal.put("isSubscription", TableInfo.Column("isSubscription", "INTEGER",
        true, 0, null, 1))
    _columnsUserDataLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
        1))
    val _foreignKeysUserDataLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesUserDataLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoUserDataLocal: TableInfo = TableInfo("UserDataLocal", _columnsUserDataLocal,
        _foreignKeysUserDataLocal, _indicesUserDataLocal)
    val _existingUserDataLocal: TableInfo = read(connection, "UserDataLocal")
    if (!_infoUserDataLocal.equals(_existingUserDataLocal)) {
      return ValidationResult(false, """
              |UserDataLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal).
              | Expected:
              |""".trimMargin() + _infoUserDataLocal + """
              |
              | Found:
              |""".trimMargin() + _existingUserDataLocal)
    }
    // CategoryLocal has the same three-column shape as PersonaTagLocal, with no foreign keys or
    // indices.
    val _columnsCategoryLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCategoryLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsCategoryLocal.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
    _columnsCategoryLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
        1))
    val _foreignKeysCategoryLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCategoryLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoCategoryLocal: TableInfo = TableInfo("CategoryLocal", _columnsCategoryLocal,
        _foreignKeysCategoryLocal, _indicesCategoryLocal)
    val _existingCategoryLocal: TableInfo = read(connection, "CategoryLocal")
    if (!_infoCategoryLocal.equals(_existingCategoryLocal)) {
      return ValidationResult(false, """
              |CategoryLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal).
              | Expected:
              |""".trimMargin() + _infoCategoryLocal + """
              |
              | Found:
              |""".trimMargin() + _existingCategoryLocal)
    }
    // categoryId is nullable here as in the DDL, which the SET NULL rule on the category foreign
    // key relies on.
    val _columnsCharacterLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCharacterLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsCharacterLocal.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0,
        null, 1))
    _columnsCharacterLocal.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
    _columnsCharacterLocal.put("introduction", TableInfo.Column("introduction", "TEXT", false, 0,
        null, 1))
    _columnsCharacterLocal.put("personality", TableInfo.Column("personality", "TEXT", false, 0,
        null, 1))
    _columnsCharacterLocal.put("languageCharacteristics",
        TableInfo.Column("languageCharacteristics", "TEXT", false, 0, null, 1))
    _columnsCharacterLocal.put("characterRelationship",
        TableInfo.Column("characterRelationship", "TEXT", false, 0, null, 1))
    _columnsCharacterLocal.put("preview", TableInfo.Column("preview", "TEXT", false, 0, null, 1))
    _columnsCharacterLocal.put("age", TableInfo.Column("age", "INTEGER", false, 0, null, 1))
    _columnsCharacterLocal.put("gender", TableInfo.Column("gender", "INTEGER", false, 0, null, 1))
    _columnsCharacterLocal.put("imageLink", TableInfo.Column("imageLink", "TEXT", false, 0, null,
        1))
    _columnsCharacterLocal.put("videoLink", TableInfo.Column("videoLink", "TEXT", false, 0, null,
        1))
    _columnsCharacterLocal.put("idUserCustom", TableInfo.Column("idUserCustom", "INTEGER", false,
        0, null, 1))
    _columnsCharacterLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
        1))
    val _foreignKeysCharacterLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the local
    // columns and the referenced columns. The action strings must match the DDL exactly, SET NULL
    // and NO ACTION.
    _foreignKeysCharacterLocal.add(TableInfo.ForeignKey("CategoryLocal", "SET NULL", "NO ACTION",
        listOf("categoryId"), listOf("id")))
    val _indicesCharacterLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    // Index arguments are the name, a unique flag (false here), the columns and a sort order per
    // column. The name must equal the one used in CREATE INDEX.
    _indicesCharacterLocal.add(TableInfo.Index("index_CharacterLocal_categoryId", false,
        listOf("categoryId"), listOf("ASC")))
    val _infoCharacterLocal: TableInfo = TableInfo("CharacterLocal", _columnsCharacterLocal,
        _foreignKeysCharacterLocal, _indicesCharacterLocal)
    val _existingCharacterLocal: TableInfo = read(connection, "CharacterLocal")
    if (!_infoCharacterLocal.equals(_existingCharacterLocal)) {
      return ValidationResult(false, """
              |CharacterLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal).
              | Expected:
              |""".trimMargin() + _infoCharacterLocal + """
              |
              | Found:
              |""".trimMargin() + _existingCharacterLocal)
    }
    val _columnsPersonaTagLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPersonaTagLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsPersonaTagLocal.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
    _columnsPersonaTagLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
        1))
    val _foreignKeysPersonaTagLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPersonaTagLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoPersonaTagLocal: TableInfo = TableInfo("PersonaTagLocal", _columnsPersonaTagLocal,
        _foreignKeysPersonaTagLocal, _indicesPersonaTagLocal)
    val _existingPersonaTagLocal: TableInfo = read(connection, "PersonaTagLocal")
    if (!_infoPersonaTagLocal.equals(_existingPersonaTagLocal)) {
      return ValidationResult(false, """
              |PersonaTagLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal).
              | Expected:
              |""".trimMargin() + _infoPersonaTagLocal + """
              |
              | Found:
              |""".trimMargin() + _existingPersonaTagLocal)
    }
    // Every ChatSessionLocal column is not-null, matching the DDL, including lastMessageAt, which
    // is declared TEXT rather than INTEGER.
    val _columnsChatSessionLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsChatSessionLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsChatSessionLocal.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, 1))
    _columnsChatSessionLocal.put("characterId", TableInfo.Column("characterId", "INTEGER", true, 0,
        null, 1))
    _columnsChatSessionLocal.put("lastMessage", TableInfo.Column("lastMessage", "TEXT", true, 0,
        null, 1))
    _columnsChatSessionLocal.put("lastMessageAt", TableInfo.Column("lastMessageAt", "TEXT", true,
        0, null, 1))
    _columnsChatSessionLocal.put("totalScore", TableInfo.Column("totalScore", "INTEGER", true, 0,
        null, 1))
    _columnsChatSessionLocal.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, 1))
    _columnsChatSessionLocal.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null,
        1))
    _columnsChatSessionLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
        null, 1))
    val _foreignKeysChatSessionLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // Two foreign keys go into one set, one per parent table. Both use CASCADE on delete and NO
    // ACTION on update.
    _foreignKeysChatSessionLocal.add(TableInfo.ForeignKey("UserLocal", "CASCADE", "NO ACTION",
        listOf("userId"), listOf("id")))
    _foreignKeysChatSessionLocal.add(TableInfo.ForeignKey("CharacterLocal", "CASCADE", "NO ACTION",
        listOf("characterId"), listOf("id")))
    val _indicesChatSessionLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    // The unique flag is true and the two columns are listed in DDL order, (userId, characterId),
    // each with ASC.
    _indicesChatSessionLocal.add(TableInfo.Index("index_ChatSessionLocal_userId_characterId", true,
        listOf("userId", "characterId"), listOf("ASC", "ASC")))
    val _infoChatSessionLocal: TableInfo = TableInfo("ChatSessionLocal", _columnsChatSessionLocal,
        _foreignKeysChatSessionLocal, _indicesChatSessionLocal)
    val _existingChatSessionLocal: TableInfo = read(connection, "ChatSessionLocal")
    if (!_infoChatSessionLocal.equals(_existingChatSessionLocal)) {
      return ValidationResult(false, """
              |ChatSessionLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal).
              | Expected:
              |""".trimMargin() + _infoChatSessionLocal + """
              |
              | Found:
              |""".trimMargin() + _existingChatSessionLocal)
    }
    // The id keeps primary-key position 1 as an INTEGER column. AUTOINCREMENT does not appear in
    // the Column description.
    val _columnsMessageLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMessageLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsMessageLocal.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 0, null,
        1))
    _columnsMessageLocal.put("sender", TableInfo.Column("sender", "TEXT", true, 0, null, 1))
    _columnsMessageLocal.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
    _columnsMessageLocal.put("contentV2", TableInfo.Column("contentV2", "TEXT", true, 0, null, 1))
    _columnsMessageLocal.put("isUnlocked", TableInfo.Column("isUnlocked", "INTEGER", true, 0, null,
        1))
    _columnsMessageLocal.put("level", TableInfo.Column("level", "INTEGER", true, 0, null, 1))
    _columnsMessageLocal.put("idServer", TableInfo.Column("idServer", "TEXT", false, 0, null, 1))
    _columnsMessageLocal.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsMessageLocal.put("isLiked", TableInfo.Column("isLiked", "INTEGER", true, 0, null, 1))
    _columnsMessageLocal.put("interaction", TableInfo.Column("interaction", "TEXT", true, 0, null,
        1))
    _columnsMessageLocal.put("chunkIndex", TableInfo.Column("chunkIndex", "INTEGER", false, 0, null,
        1))
    _columnsMessageLocal.put("chunkEnd", TableInfo.Column("chunkEnd", "INTEGER", false, 0, null, 1))
    _columnsMessageLocal.put("isAnalystGenImage", TableInfo.Column("isAnalystGenImage", "INTEGER",
        true, 0, null, 1))
    _columnsMessageLocal.put("sceneAnalyticGenImage", TableInfo.Column("sceneAnalyticGenImage",
        "TEXT", true, 0, null, 1))
    val _foreignKeysMessageLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysMessageLocal.add(TableInfo.ForeignKey("ChatSessionLocal", "CASCADE", "NO ACTION",
        listOf("sessionId"), listOf("id")))
    val _indicesMessageLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesMessageLocal.add(TableInfo.Index("index_MessageLocal_sessionId", false,
        listOf("sessionId"), listOf("ASC")))
    val _infoMessageLocal: TableInfo = TableInfo("MessageLocal", _columnsMessageLocal,
        _foreignKeysMessageLocal, _indicesMessageLocal)
    val _existingMessageLocal: TableInfo = read(connection, "MessageLocal")
    if (!_infoMessageLocal.equals(_existingMessageLocal)) {
      return ValidationResult(false, """
              |MessageLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal).
              | Expected:
              |""".trimMargin() + _infoMessageLocal + """
              |
              | Found:
              |""".trimMargin() + _existingMessageLocal)
    }
    // A composite key is described by positions: characterId is 1 and personaTagId is 2, matching
    // PRIMARY KEY(characterId, personaTagId). Swapping the order in the DDL would swap these
    // numbers.
    val _columnsCharacterPersonaTagCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCharacterPersonaTagCrossRef.put("characterId", TableInfo.Column("characterId",
        "INTEGER", true, 1, null, 1))
    _columnsCharacterPersonaTagCrossRef.put("personaTagId", TableInfo.Column("personaTagId",
        "INTEGER", true, 2, null, 1))
    val _foreignKeysCharacterPersonaTagCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCharacterPersonaTagCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoCharacterPersonaTagCrossRef: TableInfo =
        TableInfo("CharacterPersonaTagCrossRef", _columnsCharacterPersonaTagCrossRef,
        _foreignKeysCharacterPersonaTagCrossRef, _indicesCharacterPersonaTagCrossRef)
    val _existingCharacterPersonaTagCrossRef: TableInfo = read(connection,
        "CharacterPersonaTagCrossRef")
    if (!_infoCharacterPersonaTagCrossRef.equals(_existingCharacterPersonaTagCrossRef)) {
      return ValidationResult(false, """
              |CharacterPersonaTagCrossRef(com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterPersonaTagCrossRef).
              | Expected:
              |""".trimMargin() + _infoCharacterPersonaTagCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingCharacterPersonaTagCrossRef)
    }
    // The Kotlin variable names drop the underscores, but the string passed to TableInfo and read
    // must be the real table name, media_chat_local.
    val _columnsMediaChatLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMediaChatLocal.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
    _columnsMediaChatLocal.put("conversationId", TableInfo.Column("conversationId", "INTEGER",
        true, 0, null, 1))
    _columnsMediaChatLocal.put("isUnlocked", TableInfo.Column("isUnlocked", "INTEGER", true, 0,
        null, 1))
    val _foreignKeysMediaChatLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesMediaChatLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoMediaChatLocal: TableInfo = TableInfo("media_chat_local", _columnsMediaChatLocal,
        _foreignKeysMediaChatLocal, _indicesMediaChatLocal)
    val _existingMediaChatLocal: TableInfo = read(connection, "media_chat_local")
    if (!_infoMediaChatLocal.equals(_existingMediaChatLocal)) {
      return ValidationResult(false, """
              |media_chat_local(com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaChatLocal).
              | Expected:
              |""".trimMargin() + _infoMediaChatLocal + """
              |
              | Found:
              |""".trimMargin() + _existingMediaChatLocal)
    }
    // The column map key and the Column name use the unquoted word index. The backticks appear
    // only in the SQL text.
    val _columnsMediaLocal: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMediaLocal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsMediaLocal.put("characterId", TableInfo.Column("characterId", "INTEGER", true, 0, null,
        1))
    _columnsMediaLocal.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, 1))
    _columnsMediaLocal.put("idGen", TableInfo.Column("idGen", "TEXT", false, 0, null, 1))
    _columnsMediaLocal.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
    _columnsMediaLocal.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    _columnsMediaLocal.put("level", TableInfo.Column("level", "INTEGER", false, 0, null, 1))
    _columnsMediaLocal.put("option", TableInfo.Column("option", "INTEGER", false, 0, null, 1))
    _columnsMediaLocal.put("isUnlocked", TableInfo.Column("isUnlocked", "INTEGER", true, 0, null,
        1))
    _columnsMediaLocal.put("isShowInChat", TableInfo.Column("isShowInChat", "INTEGER", true, 0,
        null, 1))
    val _foreignKeysMediaLocal: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysMediaLocal.add(TableInfo.ForeignKey("CharacterLocal", "CASCADE", "NO ACTION",
        listOf("characterId"), listOf("id")))
    val _indicesMediaLocal: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesMediaLocal.add(TableInfo.Index("index_MediaLocal_characterId", false,
        listOf("characterId"), listOf("ASC")))
    val _infoMediaLocal: TableInfo = TableInfo("MediaLocal", _columnsMediaLocal,
        _foreignKeysMediaLocal, _indicesMediaLocal)
    val _existingMediaLocal: TableInfo = read(connection, "MediaLocal")
    if (!_infoMediaLocal.equals(_existingMediaLocal)) {
      return ValidationResult(false, """
              |MediaLocal(com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal).
              | Expected:
              |""".trimMargin() + _infoMediaLocal + """
              |
              | Found:
              |""".trimMargin() + _existingMediaLocal)
    }
    // Same composite-key pattern as CharacterPersonaTagCrossRef, with mediaId at primary-key
    // position 2.
    val _columnsCharacterMediaCrossRef: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCharacterMediaCrossRef.put("characterId", TableInfo.Column("characterId", "INTEGER",
        true, 1, null, 1))
    _columnsCharacterMediaCrossRef.put("mediaId", TableInfo.Column("mediaId", "INTEGER", true, 2,
        null, 1))
    val _foreignKeysCharacterMediaCrossRef: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCharacterMediaCrossRef: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoCharacterMediaCrossRef: TableInfo = TableInfo("CharacterMediaCrossRef",
        _columnsCharacterMediaCrossRef, _foreignKeysCharacterMediaCrossRef,
        _indicesCharacterMediaCrossRef)
    val _existingCharacterMediaCrossRef: TableInfo = read(connection, "CharacterMediaCrossRef")
    if (!_infoCharacterMediaCrossRef.equals(_existingCharacterMediaCrossRef)) {
      return ValidationResult(false, """
              |CharacterMediaCrossRef(com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterMediaCrossRef).
              | Expected:
              |""".trimMargin() + _infoCharacterMediaCrossRef + """
              |
              | Found:
              |""".trimMargin() + _existingCharacterMediaCrossRef)
    }
    // The unique index here lists three columns, each with ASC, in the same order as the CREATE
    // UNIQUE INDEX statement. Changing that order makes equality fail.
    val _columnsMediaLocalUnlockTemp: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMediaLocalUnlockTemp.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsMediaLocalUnlockTemp.put("characterId", TableInfo.Column("characterId", "INTEGER",
        true, 0, null, 1))
    _columnsMediaLocalUnlockTemp.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, 1))
    _columnsMediaLocalUnlockTemp.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    val _foreignKeysMediaLocalUnlockTemp: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    _foreignKeysMediaLocalUnlockTemp.add(TableInfo.ForeignKey("CharacterLocal", "CASCADE",
        "NO ACTION", listOf("characterId"), listOf("id")))
    val _indicesMediaLocalUnlockTemp: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesMediaLocalUnlockTemp.add(TableInfo.Index("index_MediaLocalUnlockTemp_characterId_index_type",
        true, listOf("characterId", "index", "type"), listOf("ASC", "ASC", "ASC")))
    val _infoMediaLocalUnlockTemp: TableInfo = TableInfo("MediaLocalUnlockTemp",
        _columnsMediaLocalUnlockTemp, _foreignKeysMediaLocalUnlockTemp,
        _indicesMediaLocalUnlockTemp)
    val _existingMediaLocalUnlockTemp: TableInfo = read(connection, "MediaLocalUnlockTemp")
    if (!_infoMediaLocalUnlockTemp.equals(_existingMediaLocalUnlockTemp)) {
      return ValidationResult(false, """
              |MediaLocalUnlockTemp(com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocalUnlockTemp).
              | Expected:
              |""".trimMargin() + _infoMediaLocalUnlockTemp + """
              |
              | Found:
              |""".trimMargin() + _existingMediaLocalUnlockTemp)
    }
    // index is primary-key position 1 and idCharacter is a plain not-null column, with no foreign
    // key to CharacterLocal.
    val _columnsIndexForYou: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsIndexForYou.put("index", TableInfo.Column("index", "INTEGER", true, 1, null, 1))
    _columnsIndexForYou.put("idCharacter", TableInfo.Column("idCharacter", "INTEGER", true, 0, null,
        1))
    val _foreignKeysIndexForYou: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesIndexForYou: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoIndexForYou: TableInfo = TableInfo("IndexForYou", _columnsIndexForYou,
        _foreignKeysIndexForYou, _indicesIndexForYou)
    val _existingIndexForYou: TableInfo = read(connection, "IndexForYou")
    if (!_infoIndexForYou.equals(_existingIndexForYou)) {
      return ValidationResult(false, """
              |IndexForYou(com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou).
              | Expected:
              |""".trimMargin() + _infoIndexForYou + """
              |
              | Found:
              |""".trimMargin() + _existingIndexForYou)
    }
    // Reached only when all thirteen tables matched, so the result is valid and carries no
    // message.
    return ValidationResult(true, null)
  }
}
