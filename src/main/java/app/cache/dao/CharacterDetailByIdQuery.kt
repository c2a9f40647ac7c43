/*
 * Loads one character row by id together with its category, persona tags and media, as a function
 * over an open SQLite connection. invoke prepares the statement and walks every matching row once
 * to fill three id-keyed maps. It then rewinds, hands the maps and the same connection to the
 * dao's three loaders, and steps again to build the result from the row and the map entries. The
 * maps are the only state shared between the two passes and the loaders, so the loaders must run
 * after the first pass and before the second. The statement is closed whether invoke returns or
 * throws.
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
 * Holds only the id to look up and the dao whose loaders fill the relation maps; the maps are
 * created inside invoke, so one instance can be invoked more than once.
 */
class CharacterDetailByIdQuery(
    private val characterId: Int,
    private val dao: CharacterCacheDao_Impl
) : (SQLiteConnection) -> CharacterDetailLocal? {
    /**
     * Returns null when no row has the id; otherwise builds the detail from the first row the
     * second pass reaches.
     */
    override fun invoke(connection: SQLiteConnection): CharacterDetailLocal? {
        val statement = connection.prepare("SELECT * FROM CharacterLocal WHERE id = ?")
        try {
            // The Int id is widened to Long because SQLite binds integers as 64-bit values;
            // placeholder positions start at 1.
            statement.bindLong(1, characterId.toLong())
            // Column positions are looked up once by name, before any step, and reused in both
            // passes; a missing column throws here.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val introductionIndex = getColumnIndexOrThrow(statement, "introduction")
            val personalityIndex = getColumnIndexOrThrow(statement, "personality")
            val languageCharacteristicsIndex = getColumnIndexOrThrow(statement, "languageCharacteristics")
            val characterRelationshipIndex = getColumnIndexOrThrow(statement, "characterRelationship")
            val previewIndex = getColumnIndexOrThrow(statement, "preview")
            val ageIndex = getColumnIndexOrThrow(statement, "age")
            val genderIndex = getColumnIndexOrThrow(statement, "gender")
            val imageLinkIndex = getColumnIndexOrThrow(statement, "imageLink")
            val videoLinkIndex = getColumnIndexOrThrow(statement, "videoLink")
            val idUserCustomIndex = getColumnIndexOrThrow(statement, "idUserCustom")
            val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
            // The category map is keyed by categoryId with a null placeholder value; the tags and
            // media maps are keyed by character id, each with an empty list.
            val _collectionCategory = LongSparseArray<CategoryLocal?>()
            val _collectionTags = LongSparseArray<MutableList<PersonaTagLocal>>()
            val _collectionMedia = LongSparseArray<MutableList<MediaLocal>>()
            // First pass collects the relation keys; the relations are loaded before the row is read.
            while (statement.step()) {
                val _tmpKey: Long?
                val _tmpKey_1: Long
                val _tmpKey_2: Long
                // A NULL categoryId adds no key, so a character without a category never asks the
                // category loader for anything.
                _tmpKey = if (statement.isNull(categoryIdIndex)) {
                    null
                } else {
                    statement.getLong(categoryIdIndex)
                }
                if (_tmpKey != null) {
                    _collectionCategory.put(_tmpKey, null)
                }
                _tmpKey_1 = statement.getLong(idIndex)
                // containsKey keeps an existing list, so a repeated id keeps the list it already
                // has instead of getting a new empty one.
                if (!_collectionTags.containsKey(_tmpKey_1)) {
                    _collectionTags.put(_tmpKey_1, mutableListOf())
                }
                _tmpKey_2 = statement.getLong(idIndex)
                if (!_collectionMedia.containsKey(_tmpKey_2)) {
                    _collectionMedia.put(_tmpKey_2, mutableListOf())
                }
            }
            // Rewinds the cursor to before the first row and keeps the bound id, so the second
            // step sees the same rows.
            statement.reset()
            // Each loader receives the same connection and the map whose keys were just collected;
            // the second pass reads back from these same map objects.
            dao.loadCategoriesByIds(connection, _collectionCategory)
            dao.loadPersonaTagsForCharacters(connection, _collectionTags)
            dao.loadMediaForCharacters(connection, _collectionMedia)
            // Only one row is read here; when no row matches, step returns false and the result is
            // null.
            return if (statement.step()) {
                val _tmpCharacter: CharacterLocal
                val _tmp: Int
                // SQLite integers come back as Long and are narrowed with toInt to fit
                // CharacterLocal's Int fields.
                _tmp = statement.getLong(idIndex).toInt()
                val _tmpCategoryId: Int?
                if (statement.isNull(categoryIdIndex)) {
                    _tmpCategoryId = null
                } else {
                    _tmpCategoryId = statement.getLong(categoryIdIndex).toInt()
                }
                val _tmpName: String?
                if (statement.isNull(nameIndex)) {
                    _tmpName = null
                } else {
                    _tmpName = statement.getText(nameIndex)
                }
                val _tmpIntroduction: String?
                if (statement.isNull(introductionIndex)) {
                    _tmpIntroduction = null
                } else {
                    _tmpIntroduction = statement.getText(introductionIndex)
                }
                val _tmpPersonality: String?
                if (statement.isNull(personalityIndex)) {
                    _tmpPersonality = null
                } else {
                    _tmpPersonality = statement.getText(personalityIndex)
                }
                val _tmpLanguageCharacteristics: String?
                if (statement.isNull(languageCharacteristicsIndex)) {
                    _tmpLanguageCharacteristics = null
                } else {
                    _tmpLanguageCharacteristics = statement.getText(languageCharacteristicsIndex)
                }
                val _tmpCharacterRelationship: String?
                if (statement.isNull(characterRelationshipIndex)) {
                    _tmpCharacterRelationship = null
                } else {
                    _tmpCharacterRelationship = statement.getText(characterRelationshipIndex)
                }
                val _tmpPreview: String?
                if (statement.isNull(previewIndex)) {
                    _tmpPreview = null
                } else {
                    _tmpPreview = statement.getText(previewIndex)
                }
                val _tmpAge: Int?
                if (statement.isNull(ageIndex)) {
                    _tmpAge = null
                } else {
                    _tmpAge = statement.getLong(ageIndex).toInt()
                }
                val _tmpGender: Int?
                if (statement.isNull(genderIndex)) {
                    _tmpGender = null
                } else {
                    _tmpGender = statement.getLong(genderIndex).toInt()
                }
                val _tmpImageLink: String?
                if (statement.isNull(imageLinkIndex)) {
                    _tmpImageLink = null
                } else {
                    _tmpImageLink = statement.getText(imageLinkIndex)
                }
                val _tmpVideoLink: String?
                if (statement.isNull(videoLinkIndex)) {
                    _tmpVideoLink = null
                } else {
                    _tmpVideoLink = statement.getText(videoLinkIndex)
                }
                val _tmpIdUserCustom: Int?
                if (statement.isNull(idUserCustomIndex)) {
                    _tmpIdUserCustom = null
                } else {
                    _tmpIdUserCustom = statement.getLong(idUserCustomIndex).toInt()
                }
                val _tmpCreatedAt: Long
                // createdAt has no null check, and SQLite's integer getter returns 0 for a NULL
                // value.
                _tmpCreatedAt = statement.getLong(createdAtIndex)
                _tmpCharacter = CharacterLocal(_tmp, _tmpCategoryId, _tmpName, _tmpIntroduction, _tmpPersonality, _tmpLanguageCharacteristics,
                    _tmpCharacterRelationship, _tmpPreview, _tmpAge, _tmpGender, _tmpImageLink, _tmpVideoLink, _tmpIdUserCustom, _tmpCreatedAt)
                val _tmpCategory: CategoryLocal?
                val _tmpKey_6: Long?
                _tmpKey_6 = if (statement.isNull(categoryIdIndex)) {
                    null
                } else {
                    statement.getLong(categoryIdIndex)
                }
                _tmpCategory = if (_tmpKey_6 != null) {
                    // Yields null both when the row has no category and when the loader left the
                    // null placeholder for this key.
                    _collectionCategory.get(_tmpKey_6)
                } else {
                    null
                }
                val _tmpPersonaTags: MutableList<PersonaTagLocal>
                val _tmpKey_7: Long
                _tmpKey_7 = statement.getLong(idIndex)
                // The first pass put a list under every id it stepped over, so this entry exists
                // for any row seen then; a missing entry makes error throw IllegalStateException.
                val _tmp_1: MutableList<PersonaTagLocal>? = _collectionTags.get(_tmpKey_7)
                if (_tmp_1 == null) {
                    error("Required value was null.")
                }
                _tmpPersonaTags = _tmp_1
                val _tmpMediaLinks: MutableList<MediaLocal>
                val _tmpKey_8: Long
                _tmpKey_8 = statement.getLong(idIndex)
                // The media lookup follows the same rule as the tag lookup.
                val _tmp_2: MutableList<MediaLocal>? = _collectionMedia.get(_tmpKey_8)
                if (_tmp_2 == null) {
                    error("Required value was null.")
                }
                _tmpMediaLinks = _tmp_2
                CharacterDetailLocal(_tmpCharacter, _tmpCategory, _tmpPersonaTags, _tmpMediaLinks)
            } else {
                null
            }
        } finally {
            // Runs on every return and on any thrown exception, releasing the prepared statement.
            statement.close()
        }
    }
}
