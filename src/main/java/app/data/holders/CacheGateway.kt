/*
 * Holds a CacheRepository reference and has no behaviour of its own.
 */
package app.data.holders

import app.domain.repository.CacheRepository

class CacheGateway(val cacheRepository: CacheRepository)
