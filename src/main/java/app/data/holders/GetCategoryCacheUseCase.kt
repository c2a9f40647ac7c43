/*
 * Clears the whole category cache on Dispatchers.IO via app.chat.CacheRepository; any other
 * CacheRepository implementation fails the cast.
 */
package app.data.holders

import androidx.room.util.performSuspending
import app.data.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCategoryCacheUseCase(val cacheRepository: CacheRepository) {
    suspend fun clearAll() =
        (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
            withContext(Dispatchers.IO) { categoryCacheSource.clearAll() }
        }

    /** The cached categories (the create form reads them before asking the server). */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<CategoryLocal> =
        (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
            performSuspending(categoryCacheSource.categoryDao.db, true, false, bl.x_2(9)) as List<CategoryLocal>
        }
}
