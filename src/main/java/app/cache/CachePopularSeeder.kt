/*
 * Writes each character of a popular-list response into the cache through the character DAO,
 * passing its list position as the index argument.
 */
package app.cache

import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse

class CachePopularSeeder(
    private val database: CacheDatabase,
    private val response: ListPopularResponse,
) {
    suspend fun seed() {
        val dao = database.characterDao()
        val existingIds = dao.getAll()
        response.data.forEachIndexed { index, dto ->
            val existing = dao.getCharacterDetailById(dto.id)
            // An empty table takes every entry; otherwise only ids with no stored details are
            // inserted. getAll is read once before the loop, so inserts made here don't change the
            // empty check.
            if (existing == null || existingIds.isEmpty()) {
                dao.insertCharacter(
                    dto.toCharacterLocal(),
                    null,
                    dto.toPersonaTagLocalList(),
                    index
                )
            }
        }
    }
}
