/*
 * Keeps a CacheRepository reference and adds no behaviour of its own.
 */
package app.data.holders

import app.domain.repository.CacheRepository

class CacheRepositoryReader(val cacheRepository: CacheRepository)
