package app.cache

import app.cache.dao.CacheDao
import app.cache.dao.CacheEntityUpdateAdapter
import app.cache.dao.CacheInserter
import app.cache.dao.CacheMetaDao
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.dao.ChatCacheDao
import app.cache.dao.ChatSessionDao
import app.cache.dao.MessageCacheDao
import app.cache.dao.RoomMediaSaver
import app.cache.dao.SessionCacheDao
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase_Impl

/**
 * Creates the DAO implementation of the given kind for the cache database.
 */
class CacheDaoFactory(
  val db: CacheDatabase_Impl,
  val kind: Int,
) : () -> Any {
  /**
   * Each call builds a new DAO and nothing is cached here, so callers that need a single instance
   * must keep the result.
   */
  override fun invoke(): Any {
    // Kinds 0 to 6 map to one DAO each. Any other value, including negatives, falls to the meta
    // DAO.
    return when (kind) {
      0 -> CacheDao(db)
      1 -> CharacterCacheDao_Impl(db)
      2 -> ChatSessionDao(db)
      3 -> MessageCacheDao(db)
      4 -> SessionCacheDao(db)
      5 -> ChatCacheDao(db)
      6 -> RoomMediaSaver(db)
      else -> {
        // The insert and update adapters of this DAO are built but not kept.
        val metaDao = CacheMetaDao(0)
        CacheInserter(9)
        CacheEntityUpdateAdapter(7)
        // Only the meta DAO is returned for every unmatched kind.
        metaDao
      }
    }
  }
}
