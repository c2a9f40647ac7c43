/*
 * Room DAO implementation for a local character cache: it upserts characters with their category,
 * persona tags and an IndexForYou entry, reads a character detail, lists the IndexForYou table,
 * and batch-loads categories, media and persona tags into LongSparseArray maps keyed by id. Every
 * write and read goes through the RoomDatabase held in __db, using upsert adapters built once in
 * init. The companion's saveCharacterWithRelations runs those writes in a fixed order: category,
 * character, tags, cross-references, index. The load helpers take an already open SQLiteConnection
 * from their caller and fill the map they are given in place.
 */
package app.cache.dao

import app.cache.converters.MediaTypeLocalConverter
import storage.DatabaseTransactions
import androidx.collection.LongSparseArray
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterPersonaTagCrossRef

public class CharacterCacheDao_Impl(
  __db: RoomDatabase,
) : CharacterCacheDao {
  /**
   * The only database handle; the companion method reaches it through the `$this` instance it is
   * handed.
   */
  @JvmField
  public val __db: RoomDatabase

  /**
   * Plain inserter with no update fallback; saveCharacterWithRelations uses it to write the
   * character-to-tag cross-reference rows.
   */
  @JvmField
  public val converter: CacheInserter

  @JvmField
  public val __upsertionAdapterOfCharacterLocal: EntityUpsertAdapter<Any>

  @JvmField
  public val __upsertionAdapterOfPersonaTagLocal: EntityUpsertAdapter<Any>

  @JvmField
  public val __upsertionAdapterOfCharacterPersonaTagCrossRef: EntityUpsertAdapter<Any>

  @JvmField
  public val __upsertionAdapterOfMediaLocal: EntityUpsertAdapter<Any>

  /**
   * Room's EntityUpsertAdapter tries the insert step first and runs the paired update step when a
   * unique key conflicts; all five helpers are created once here and never reassigned.
   */
  init {
    this.__db = __db
    converter = CacheInserter(1)
    this.__upsertionAdapterOfCharacterLocal = EntityUpsertAdapter(CacheInserter(2),
        CacheEntityUpdateAdapter(1))
    this.__upsertionAdapterOfPersonaTagLocal = EntityUpsertAdapter(CacheInserter(3),
        CacheEntityUpdateAdapter(2))
    this.__upsertionAdapterOfCharacterPersonaTagCrossRef = EntityUpsertAdapter(CacheInserter(4),
        CacheEntityUpdateAdapter(3))
    this.__upsertionAdapterOfMediaLocal = EntityUpsertAdapter(CacheInserter(5), CacheEntityUpdateAdapter(4))
  }

  override val database: RoomDatabase
    get() = __db

  public override suspend fun insertCharacter(character: CharacterLocal) {
    // The single-entity upsert receives the connection `it` that performSuspending opens for this
    // block.
    DatabaseTransactions.performSuspending(__db, false, true) {
      __upsertionAdapterOfCharacterLocal.upsert(it, character)
    }
  }

  public override suspend fun insertCharacter(
    character: CharacterLocal,
    category: CategoryLocal?,
    personaTags: List<PersonaTagLocal>?,
    index: Int?,
  ) {
    // Room's performInTransactionSuspending runs the continuation inside one transaction; the
    // continuation gets this DAO and the same four arguments that saveCharacterWithRelations
    // takes.
    performInTransactionSuspending(__db,
        CharacterInsertContinuation(this, character, category, personaTags, index))
  }

  public override suspend fun getCharacterDetailById(characterId: Int): CharacterDetailLocal? {
    // The query object gets both the id and this DAO, and the result is nullable, so callers must
    // handle an id with no stored detail.
    return DatabaseTransactions.performSuspending(__db, true, true,
        CharacterDetailByIdQuery(characterId, this))
  }

  public override suspend fun getAll(): List<IndexForYou> {
    return DatabaseTransactions.performSuspending(__db, true, false) { _connection ->
      _connection.prepare("SELECT * FROM IndexForYou").use { _stmt ->
        val _result = ArrayList<IndexForYou>()
        // step() returns false once rows run out, so an empty table yields an empty list rather
        // than null.
        while (_stmt.step()) {
          // Columns are read by position, so the table's first two columns must stay in the order
          // of IndexForYou's constructor, which is IndexForYou(index, character.id) at the write
          // below.
          _result.add(IndexForYou(_stmt.getLong(0).toInt(), _stmt.getLong(1).toInt()))
        }
        _result
      }
    }
  }

  /**
   * Fills a map whose keys are category ids: each key found in CategoryLocal gets its entity, and
   * keys with no row keep whatever value they already had.
   */
  public fun loadCategoriesByIds(connection: SQLiteConnection, map: LongSparseArray<CategoryLocal?>) {
    if (map.isEmpty()) {
      return
    }
    // Room's recursiveFetchLongSparseArray splits larger maps into chunks of at most 999 keys,
    // within SQLite's usual bound-parameter limit, and calls back for each chunk; a 2500-key map
    // becomes three queries.
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, false, CacheMapCallback(this, connection, 1))
      return
    }
    val _stringBuilder = StringBuilder("SELECT `id`,`name`,`createdAt` FROM `CategoryLocal` WHERE `id` IN (")
    val _inputSize = map.size()
    // For keys 5 and 9 this yields "IN (?,?)", and the loop below binds 5 to parameter 1 and 9 to
    // parameter 2.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    val _stmt = connection.prepare(_sql)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex = getColumnIndex(_stmt, "id")
      // getColumnIndex returns -1 when the column is absent; the early return still closes the
      // statement through the finally block.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _key = _stmt.getLong(_itemKeyIndex)
        // Guards against rows whose id was not requested.
        if (map.containsKey(_key)) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpName: String?
          if (_stmt.isNull(1)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(1)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(2)
          // put replaces the placeholder stored under that key, so the caller's map is itself the
          // result.
          map.put(_key, CategoryLocal(
            id = _tmpId,
            name = _tmpName,
            createdAt = _tmpCreatedAt
          )
          )
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends each character's media to the list already stored under its character id, joining
   * through CharacterMediaCrossRef; the caller must pre-create a list for every key it wants
   * filled.
   */
  public fun loadMediaForCharacters(connection: SQLiteConnection, map: LongSparseArray<MutableList<MediaLocal>>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      // The true flag tells Room's helper that each map value is a collection, not a single
      // entity.
      recursiveFetchLongSparseArray(map, true, CacheMapCallback(this, connection, 2))
      return
    }
    val _stringBuilder = StringBuilder("SELECT `MediaLocal`.`id` AS `id`,`MediaLocal`.`characterId` AS `characterId`,`MediaLocal`.`index` AS `index`,`MediaLocal`.`idGen` AS `idGen`,`MediaLocal`.`url` AS `url`,`MediaLocal`.`type` AS `type`,`MediaLocal`.`level` AS `level`,`MediaLocal`.`option` AS `option`,`MediaLocal`.`isUnlocked` AS `isUnlocked`,`MediaLocal`.`isShowInChat` AS `isShowInChat`,_junction.`characterId` FROM `CharacterMediaCrossRef` AS _junction INNER JOIN `MediaLocal` ON (_junction.`mediaId` = `MediaLocal`.`id`) WHERE _junction.`characterId` IN (")
    val _inputSize = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    val _stmt = connection.prepare(_sql)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      // Position 10 is the trailing _junction.characterId, the eleventh column in the select list,
      // which keys each row to its map entry.
      val _itemKeyIndex = 10
      while (_stmt.step()) {
        val _key = _stmt.getLong(_itemKeyIndex)
        // A null here means the row belongs to a character not in this map, and the row is
        // skipped.
        val _tmpRelation = map.get(_key)
        if (_tmpRelation != null) {
          val _tmp: MediaLocal
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpCharacterId: Int
          _tmpCharacterId = _stmt.getLong(1).toInt()
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(2).toInt()
          val _tmpIdGen: String?
          if (_stmt.isNull(3)) {
            _tmpIdGen = null
          } else {
            _tmpIdGen = _stmt.getText(3)
          }
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(4)
          val _tmpType: MediaTypeLocal
          // The type is stored as text and mapped back to the enum by MediaTypeLocalConverter.
          _tmpType = MediaTypeLocalConverter.fromCacheString(_stmt.getText(5))
          val _tmpLevel: Int?
          if (_stmt.isNull(6)) {
            _tmpLevel = null
          } else {
            _tmpLevel = _stmt.getLong(6).toInt()
          }
          val _tmpOption: Int?
          if (_stmt.isNull(7)) {
            _tmpOption = null
          } else {
            _tmpOption = _stmt.getLong(7).toInt()
          }
          val _tmpIsUnlocked: Boolean
          // SQLite stores booleans as integers; any non-zero value reads as true.
          _tmpIsUnlocked = _stmt.getLong(8).toInt() != 0
          val _tmpIsShowInChat: Boolean
          _tmpIsShowInChat = _stmt.getLong(9).toInt() != 0
          _tmp = MediaLocal(
              id = _tmpId,
              characterId = _tmpCharacterId,
              index = _tmpIndex,
              idGen = _tmpIdGen,
              url = _tmpUrl,
              type = _tmpType,
              level = _tmpLevel,
              option = _tmpOption,
              isUnlocked = _tmpIsUnlocked,
              isShowInChat = _tmpIsShowInChat,
              )
          // With no ORDER BY, the order of media within a list is whatever SQLite returns.
          _tmpRelation.add(_tmp)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same pattern as the media loader but through CharacterPersonaTagCrossRef; the key is the
   * fourth selected column, at index 3.
   */
  public fun loadPersonaTagsForCharacters(connection: SQLiteConnection,
      map: LongSparseArray<MutableList<PersonaTagLocal>>) {
    if (map.isEmpty()) {
      return
    }
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true, CacheMapCallback(this, connection, 0))
      return
    }
    val _stringBuilder = StringBuilder("SELECT `PersonaTagLocal`.`id` AS `id`,`PersonaTagLocal`.`name` AS `name`,`PersonaTagLocal`.`createdAt` AS `createdAt`,_junction.`characterId` FROM `CharacterPersonaTagCrossRef` AS _junction INNER JOIN `PersonaTagLocal` ON (_junction.`personaTagId` = `PersonaTagLocal`.`id`) WHERE _junction.`characterId` IN (")
    val _inputSize = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql = _stringBuilder.toString()
    val _stmt = connection.prepare(_sql)
    var _argIndex = 1
    for (i in 0 until map.size()) {
      _stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      val _itemKeyIndex = 3
      while (_stmt.step()) {
        val _key = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation = map.get(_key)
        if (_tmpRelation != null) {
          val _tmp: PersonaTagLocal
          val _tmpId: Int
          _tmpId = _stmt.getLong(0).toInt()
          val _tmpName: String?
          if (_stmt.isNull(1)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(1)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(2)
          _tmp = PersonaTagLocal(
              id = _tmpId,
              name = _tmpName,
              createdAt = _tmpCreatedAt,
              )
          _tmpRelation.add(_tmp)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Takes the DAO explicitly as `$this` and reaches its fields and insertCharacter through it.
     */
    @JvmStatic
    public suspend fun saveCharacterWithRelations(
      `$this`: CharacterCacheDao_Impl,
      character: CharacterLocal,
      category: CategoryLocal?,
      personaTags: List<PersonaTagLocal>?,
      index: Int?,
    ): Unit {
      var validCategoryId: Int? = null
      // With a null category, validCategoryId stays null and the character is saved with no
      // category.
      if (category != null) {
        DatabaseTransactions.performSuspending(`$this`.__db, false, true) {
          `$this`.__upsertionAdapterOfPersonaTagLocal.upsert(it, category)
        }
        val categoryId = category.id
        // The stored category is read back; its id is what the character references
        val existingCategory = DatabaseTransactions.performSuspending(`$this`.__db, true, false,
            LocalQueryFunction(categoryId, 2)) as CategoryLocal?
        validCategoryId = existingCategory?.id
      }
      // copy keeps every other field of the caller's character; only categoryId is replaced.
      val charToInsert = character.copy(categoryId = validCategoryId)
      `$this`.insertCharacter(charToInsert)
      // A null or empty tag list skips every tag and cross-reference write below.
      if (!(personaTags == null || personaTags.isEmpty())) {
        DatabaseTransactions.performSuspending(`$this`.__db, false, true) {
          `$this`.__upsertionAdapterOfCharacterPersonaTagCrossRef.upsert(it, personaTags)
        }
        val characterId = character.id
        // Runs a second query object keyed by the character id, in its own performSuspending call,
        // before the new cross-references are inserted.
        DatabaseTransactions.performSuspending(`$this`.__db, false, true,
            LocalQueryFunction(characterId, 1))
        // One cross-reference per tag; for tags 3 and 7 on character 12 this gives (12, 3) and
        // (12, 7).
        val crossRefs = personaTags.map { CharacterPersonaTagCrossRef(character.id, it.id) }
        if (!crossRefs.isEmpty()) {
          DatabaseTransactions.performSuspending(`$this`.__db, false, true) {
            `$this`.converter.insert(it, crossRefs)
          }
        }
      }
      // The IndexForYou row is written only when an index is passed; a null index leaves any
      // existing entry untouched.
      if (index != null) {
        val tuple = IndexForYou(index, character.id)
        DatabaseTransactions.performSuspending(`$this`.__db, false, true) {
          `$this`.__upsertionAdapterOfMediaLocal.upsert(it, tuple)
        }
      }
    }
  }
}
