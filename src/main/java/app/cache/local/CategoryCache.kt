package app.cache.local

import androidx.room.util.performSuspending
import app.cache.dao.CacheDao

/**
 * Passed as the payload when CollectMyCharacterAction runs with kind 0.
 */
class CategoryCache(
    val categoryDao: CacheDao,
) {
    /** Empties the category cache. */
    suspend fun clearAll() {
        performSuspending(categoryDao.db, false, true) { connection ->
            connection.prepare("DELETE FROM CategoryLocal").use { it.step() }
        }
    }
}
