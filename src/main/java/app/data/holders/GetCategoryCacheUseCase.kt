/*
 * Clears the whole category cache on Dispatchers.IO via app.chat.CacheRepository; any other
 * CacheRepository implementation fails the cast.
 */
package app.data.holders

import app.data.repository.CacheRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCategoryCacheUseCase(val cacheRepository: CacheRepository) {
    suspend fun clearAll() =
        (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
            withContext(Dispatchers.IO) { categoryCacheSource.clearAll() }
        }
}
