package app.cache

import com.ralvitec.virtualcharacter.app.cache.dao.CacheDao_Impl
import app.cache.dao.CacheEntityUpdateAdapter
import app.cache.dao.CacheInserter
import com.ralvitec.virtualcharacter.app.cache.dao.CacheMetaDao
import app.cache.dao.CharacterCacheDao_Impl
import com.ralvitec.virtualcharacter.app.cache.dao.ChatCacheDao_Impl
import com.ralvitec.virtualcharacter.app.cache.dao.ChatSessionDao_Impl
import com.ralvitec.virtualcharacter.app.cache.dao.MessageCacheDao_Impl
import com.ralvitec.virtualcharacter.app.cache.dao.RoomMediaSaver_Impl
import com.ralvitec.virtualcharacter.app.cache.dao.SessionCacheDao_Impl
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
      0 -> CacheDao_Impl(db)
      1 -> CharacterCacheDao_Impl(db)
      2 -> ChatSessionDao_Impl(db)
      3 -> MessageCacheDao_Impl(db)
      4 -> SessionCacheDao_Impl(db)
      5 -> ChatCacheDao_Impl(db)
      6 -> RoomMediaSaver_Impl(db)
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
