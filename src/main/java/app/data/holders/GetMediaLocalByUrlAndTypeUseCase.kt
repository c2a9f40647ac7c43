/*
 * Holds a CacheRepository reference and adds no behavior of its own.
 */
package app.data.holders

import app.data.repository.CacheRepository

class GetMediaLocalByUrlAndTypeUseCase(val cacheRepository: CacheRepository)
