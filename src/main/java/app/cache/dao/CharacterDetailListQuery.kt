/*
 * Runs a caller-supplied filtered character query and returns every matching row as a detail with
 * its category, persona tags and media. invoke binds thirteen fixed placeholders plus one per
 * allowed id. It then walks the rows once to collect category ids and character ids into three
 * maps and rewinds. Next it lets the dao's loaders fill those maps over the same connection, and
 * walks the rows again to build one detail per row in row order. The loaders must run between the
 * two passes, because the second pass takes its relations only from the maps. The statement is
 * closed whether invoke returns or throws.
 */
package app.cache.dao

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal

/**
 * sql must carry exactly 13 + allowedIds.size placeholders, in the order invoke binds them; the
 * fields are only values, and the SQL text decides how each is applied.
 */
class CharacterDetailListQuery(
    private val sql: String,
    private val keyword: String?,
    private val minAge: Int?,
    private val maxAge: Int?,
    private val minGender: Int?,
    private val maxGender: Int?,
    private val customOnly: Boolean,
    private val allowedIds: List<Int>,
    private val dao: CharacterCacheDao_Impl
) : (SQLiteConnection) -> List<CharacterDetailLocal> {
    /**
     * Returns an empty list, never null, when no row matches.
     */
    override fun invoke(connection: SQLiteConnection): List<CharacterDetailLocal> {
        val sql = this.sql
        val _stmt = connection.prepare(sql)
        try {
            // The first two arguments are always bound as NULL.
            var _argIndex = 1
            _stmt.bindNull(_argIndex)
            _argIndex = 2
            _stmt.bindNull(_argIndex)
            _argIndex = 3
            // Each filter value fills two neighbouring placeholders with the same value or NULL:
            // keyword fills 3 and 4, minAge fills 5 and 6, and maxAge fills 7 and 8.
            if (keyword == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, keyword)
            }
            _argIndex = 4
            if (keyword == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, keyword)
            }
            _argIndex = 5
            if (minAge == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, minAge.toLong())
            }
            _argIndex = 6
            if (minAge == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, minAge.toLong())
            }
            _argIndex = 7
            if (maxAge == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, maxAge.toLong())
            }
            _argIndex = 8
            if (maxAge == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, maxAge.toLong())
            }
            // The gender bounds follow the same pairing: minGender at 9 and 10, maxGender at 11
            // and 12, each NULL when absent.
            _argIndex = 9
            if (minGender == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, minGender.toLong())
            }
            _argIndex = 10
            if (minGender == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, minGender.toLong())
            }
            _argIndex = 11
            if (maxGender == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, maxGender.toLong())
            }
            _argIndex = 12
            if (maxGender == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, maxGender.toLong())
            }
            _argIndex = 13
            // The Boolean is bound as integer 1 or 0 because SQLite has no boolean type.
            val _tmp: Int = if (customOnly) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 14
            // Ids fill consecutive placeholders from 14: allowedIds [5, 9] binds 14=5 and 15=9 and
            // leaves _argIndex at 16, while an empty list binds nothing past 13.
            for (_item: Int in allowedIds) {
                _stmt.bindLong(_argIndex, _item.toLong())
                _argIndex++
            }
            // Column positions are resolved by name after binding and before stepping, so the SQL
            // may put its columns in any order but must return all fourteen names, or this throws.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfIntroduction: Int = getColumnIndexOrThrow(_stmt, "introduction")
            val _columnIndexOfPersonality: Int = getColumnIndexOrThrow(_stmt, "personality")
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
            // Keys are collected across every row: distinct categoryIds with null placeholders,
            // and each character id with its own empty list.
            val _collectionCategory = LongSparseArray<CategoryLocal?>()
            val _collectionTags = LongSparseArray<MutableList<PersonaTagLocal>>()
            val _collectionMedia = LongSparseArray<MutableList<MediaLocal>>()
            // First pass collects the relation keys; the relations are loaded before the rows are read.
            while (_stmt.step()) {
                val _tmpKey: Long?
                val _tmpKey_1: Long
                val _tmpKey_2: Long
                _tmpKey = if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    null
                } else {
                    _stmt.getLong(_columnIndexOfCategoryId)
                }
                if (_tmpKey != null) {
                    // Several characters in one category put the same key again, and each later
                    // put only rewrites the null placeholder.
                    _collectionCategory.put(_tmpKey, null)
                }
                _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
                // If the query returns one id on several rows, all of those rows share one list.
                if (!_collectionTags.containsKey(_tmpKey_1)) {
                    _collectionTags.put(_tmpKey_1, mutableListOf())
                }
                _tmpKey_2 = _stmt.getLong(_columnIndexOfId)
                if (!_collectionMedia.containsKey(_tmpKey_2)) {
                    _collectionMedia.put(_tmpKey_2, mutableListOf())
                }
            }
            // reset rewinds to the first row and keeps the bindings, so the second pass sees the
            // same result set.
            _stmt.reset()
            // The loaders get the connection this query runs on, along with the maps whose keys
            // were just collected.
            dao.loadCategoriesByIds(connection, _collectionCategory)
            dao.loadPersonaTagsForCharacters(connection, _collectionTags)
            dao.loadMediaForCharacters(connection, _collectionMedia)
            // Rows are appended in step order, so the list keeps whatever order the SQL produces.
            val _result: MutableList<CharacterDetailLocal> = mutableListOf()
            while (_stmt.step()) {
                val _item_1: CharacterDetailLocal
                val _tmpCharacter: CharacterLocal
                val _tmp_1: Int
                // Long values from SQLite are narrowed with toInt for CharacterLocal's Int fields.
                _tmp_1 = _stmt.getLong(_columnIndexOfId).toInt()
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
                    _tmpLanguageCharacteristics = _stmt.getText(_columnIndexOfLanguageCharacteristics)
                }
                val _tmpCharacterRelationship: String?
                if (_stmt.isNull(_columnIndexOfCharacterRelationship)) {
                    _tmpCharacterRelationship = null
                } else {
                    _tmpCharacterRelationship = _stmt.getText(_columnIndexOfCharacterRelationship)
                }
                val _tmpPreview: String?
                if (_stmt.isNull(_columnIndexOfPreview)) {
                    _tmpPreview = null
                } else {
                    _tmpPreview = _stmt.getText(_columnIndexOfPreview)
                }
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
                val _tmpIdUserCustom: Int?
                if (_stmt.isNull(_columnIndexOfIdUserCustom)) {
                    _tmpIdUserCustom = null
                } else {
                    _tmpIdUserCustom = _stmt.getLong(_columnIndexOfIdUserCustom).toInt()
                }
                val _tmpCreatedAt: Long
                // createdAt is read without a null check, and SQLite's integer getter gives 0 for
                // NULL.
                _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                _tmpCharacter = CharacterLocal(_tmp_1, _tmpCategoryId, _tmpName, _tmpIntroduction,
                    _tmpPersonality, _tmpLanguageCharacteristics, _tmpCharacterRelationship, _tmpPreview,
                    _tmpAge, _tmpGender, _tmpImageLink, _tmpVideoLink, _tmpIdUserCustom, _tmpCreatedAt)
                val _tmpCategory: CategoryLocal?
                val _tmpKey_3: Long?
                _tmpKey_3 = if (_stmt.isNull(_columnIndexOfCategoryId)) {
                    null
                } else {
                    _stmt.getLong(_columnIndexOfCategoryId)
                }
                _tmpCategory = if (_tmpKey_3 != null) {
                    // Null when the row has no category or when the loader left the null
                    // placeholder for this key.
                    _collectionCategory.get(_tmpKey_3)
                } else {
                    null
                }
                val _tmpPersonaTags: MutableList<PersonaTagLocal>
                val _tmpKey_4: Long
                _tmpKey_4 = _stmt.getLong(_columnIndexOfId)
                // Every id stepped over in the first pass got a list, so this row normally finds
                // one; an absent entry makes error throw IllegalStateException, and the whole call
                // fails.
                val _tmp_2: MutableList<PersonaTagLocal>? = _collectionTags.get(_tmpKey_4)
                if (_tmp_2 == null) {
                    error("Required value was null.")
                }
                _tmpPersonaTags = _tmp_2
                val _tmpMediaLinks: MutableList<MediaLocal>
                val _tmpKey_5: Long
                _tmpKey_5 = _stmt.getLong(_columnIndexOfId)
                // The media lookup keeps the same rule as the tag lookup.
                val _tmp_3: MutableList<MediaLocal>? = _collectionMedia.get(_tmpKey_5)
                if (_tmp_3 == null) {
                    error("Required value was null.")
                }
                _tmpMediaLinks = _tmp_3
                _item_1 = CharacterDetailLocal(_tmpCharacter, _tmpCategory, _tmpPersonaTags,
                    _tmpMediaLinks)
                _result.add(_item_1)
            }
            return _result
        } finally {
            // Closes the statement after the list is returned or after an exception leaves the
            // try.
            _stmt.close()
        }
    }
}
