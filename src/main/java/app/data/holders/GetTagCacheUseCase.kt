/*
 * Holds a CacheRepository reference and defines no methods of its own.
 */
package app.data.holders

import app.domain.repository.CacheRepository

class GetTagCacheUseCase(val cacheRepository: CacheRepository)
