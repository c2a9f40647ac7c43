package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal

import androidx.room.util.performSuspending
import app.cache.dao.CacheDao

/**
 * Passed as the payload when CollectMyCharacterAction runs with kind 0.
 */
class CategoryCache(
    val categoryDao: CacheDao,
) {
    /** The categories the server lists, stored (a category already there is updated). */
    suspend fun insertCategories(categories: List<CategoryLocal>) {
        performSuspending(categoryDao.db, false, true) { categoryDao.upsertAdapterOfCategoryLocal.upsert(it, categories) }
    }

    /** Empties the category cache. */
    suspend fun clearAll() {
        performSuspending(categoryDao.db, false, true) { connection ->
            connection.prepare("DELETE FROM CategoryLocal").use { it.step() }
        }
    }
}
