/*
 * Supplies the concrete Room hooks for CacheDatabase. It builds the open delegate, sets up an
 * invalidation tracker over thirteen table names, and clears those same tables in clearAllTables.
 * It reports no type converters or auto-migrations. Each DAO getter returns the value of a Lazy
 * field, so the first call creates the DAO and later calls share it. characterCacheDao and
 * characterDao share one field.
 */
package com.ralvitec.virtualcharacter.app.data.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.cache.CacheDaoFactory
import app.cache.CacheDatabaseCallback2
import app.cache.dao.CacheDao
import app.cache.dao.CharacterCacheDao
import app.cache.dao.ChatCacheDao
import app.cache.dao.ChatSessionDao
import app.cache.dao.MediaSaver
import app.cache.dao.MessageCacheDao
import app.cache.dao.SessionCacheDao
import kotlin.reflect.KClass

/**
 * The database class Room instantiates for CacheDatabase. The schema lives in
 * CacheDatabaseCallback2; each DAO is made once, on first use, by CacheDaoFactory.
 */
public class CacheDatabase_Impl : CacheDatabase() {
  /**
   * The number passed to CacheDaoFactory picks the DAO: 5 ChatCacheDao, 1 CharacterCacheDao, 0
   * CacheDao, 4 SessionCacheDao, 2 ChatSessionDao, 3 MessageCacheDao, 6 MediaSaver. A wrong number
   * fails at the cast with ClassCastException on first access. Kotlin's lazy is synchronized by
   * default, so concurrent first calls still create one instance.
   */
  private val _chatCacheDao: Lazy<ChatCacheDao> = lazy {
    CacheDaoFactory(this, 5).invoke() as ChatCacheDao
  }

  private val _characterCacheDao: Lazy<CharacterCacheDao> = lazy {
    CacheDaoFactory(this, 1).invoke() as CharacterCacheDao
  }

  private val _cacheDao: Lazy<CacheDao> = lazy {
    CacheDaoFactory(this, 0).invoke() as CacheDao
  }

  private val _sessionCacheDao: Lazy<SessionCacheDao> = lazy {
    CacheDaoFactory(this, 4).invoke() as SessionCacheDao
  }

  private val _chatSessionDao: Lazy<ChatSessionDao> = lazy {
    CacheDaoFactory(this, 2).invoke() as ChatSessionDao
  }

  private val _messageCacheDao: Lazy<MessageCacheDao> = lazy {
    CacheDaoFactory(this, 3).invoke() as MessageCacheDao
  }

  private val _mediaSaver: Lazy<MediaSaver> = lazy {
    CacheDaoFactory(this, 6).invoke() as MediaSaver
  }

  /**
   * A new delegate is made each time Room asks for one, and it receives this database instance.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate = CacheDatabaseCallback2(this)

  /**
   * Lets the open delegate, a class of its own, start change tracking on a new connection.
   */
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  /**
   * Writes to the listed tables notify observing queries; a table left out of this list would not
   * refresh them. The shadow-table and view maps are empty, so no FTS tables or views are tracked.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserLocal", "UserDataLocal",
        "CategoryLocal", "CharacterLocal", "PersonaTagLocal", "ChatSessionLocal", "MessageLocal",
        "CharacterPersonaTagCrossRef", "media_chat_local", "MediaLocal", "CharacterMediaCrossRef",
        "MediaLocalUnlockTemp", "IndexForYou")
  }

  public override fun clearAllTables() {
    // Passing true tells Room the schema has foreign keys, so it handles their constraints while
    // deleting. The table list matches the tracker's list, so observers see every cleared table.
    super.performClear(true, "UserLocal", "UserDataLocal", "CategoryLocal", "CharacterLocal",
        "PersonaTagLocal", "ChatSessionLocal", "MessageLocal", "CharacterPersonaTagCrossRef",
        "media_chat_local", "MediaLocal", "CharacterMediaCrossRef", "MediaLocalUnlockTemp",
        "IndexForYou")
  }

  /**
   * No type converters are required. Together with the empty auto-migration results below, this
   * means every upgrade runs through CacheDatabase's MIGRATION_ fields.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mutableMapOf()

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = mutableListOf()

  public override fun userDao(): ChatCacheDao = _chatCacheDao.value

  public override fun characterCacheDao(): CharacterCacheDao = _characterCacheDao.value

  /**
   * Reads the same Lazy as characterCacheDao, so both getters return one object.
   */
  public override fun characterDao(): CharacterCacheDao = _characterCacheDao.value

  public override fun cacheDao(): CacheDao = _cacheDao.value

  public override fun sessionCacheDao(): SessionCacheDao = _sessionCacheDao.value

  public override fun chatSessionDao(): ChatSessionDao = _chatSessionDao.value

  public override fun messageCacheDao(): MessageCacheDao = _messageCacheDao.value

  public override fun mediaFileDao(): MediaSaver = _mediaSaver.value
}
