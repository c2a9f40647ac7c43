/*
 * Searches the cached characters. Optional filters become query arguments, and a SELECT is built
 * with one placeholder per persona tag id. The query runs through DatabaseTransactions with
 * CharacterDetailListQuery, newest first.
 */
package app.cache.local

import app.cache.dao.CharacterDetailListQuery
import storage.DatabaseTransactions
import androidx.room.util.appendPlaceholders
import app.cache.dao.CharacterCacheDao_Impl

class CharacterQueryAction(
    private val characterCache: CharacterCache,
    private val name: String?,
    private val categoryId: Int?,
    private val gender: Int?,
    private val minAge: Int?,
    private val maxAge: Int?,
    private val personaTagIds: List<Int>?
) {
    suspend operator fun invoke(): Any? {
        // A blank name counts as no name. Otherwise it is wrapped for a substring LIKE, so "ann"
        // becomes "%ann%".
        val searchName: String? = name?.takeIf { !it.isNullOrBlank() }?.let { "%$it%" }

        // With no tag ids, a single -1 keeps at least one placeholder in the IN list. The flag
        // passed below then switches the tag condition off through "? = 0".
        val tagIds: List<Int> = personaTagIds?.takeIf { it.isNotEmpty() } ?: listOf(-1)

        // This flag is negated when passed to CharacterDetailListQuery, so an empty or null tag
        // list binds false and the tag subquery is ignored.
        val tagIdsFilterEmpty = personaTagIds.isNullOrEmpty()

        val sql = buildString {
            append(
                """
        SELECT * FROM CharacterLocal
        WHERE((? IS NULL AND idUserCustom IS NULL)OR(idUserCustom = ?))
        AND(? IS NULL OR name LIKE ?)
        AND(? IS NULL OR categoryId = ?)
        AND(? IS NULL OR gender = ?)
        AND(? IS NULL OR age >= ?)
        AND(? IS NULL OR age <= ?)
        AND(? = 0 OR id IN (SELECT characterId FROM CharacterPersonaTagCrossRef WHERE personaTagId IN ("""
            )

            // One placeholder is added per tag id, so ids [3, 7] add two.
            appendPlaceholders(this, tagIds.size)
            append(")))")

            append("\n")
            append("        ORDER BY createdAt DESC")
            append("\n")
            append("    ")
        }

        return DatabaseTransactions.performSuspending(
            characterCache.characterDao.database,
            true,
            true,
            CharacterDetailListQuery(
                sql, searchName, categoryId, gender, minAge, maxAge, !tagIdsFilterEmpty, tagIds,
                characterCache.characterDao as CharacterCacheDao_Impl
            )
        )
    }
}
