package app.coroutines

import app.cache.dao.CacheDao
import app.cache.dao.CharacterCacheDao
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.dao.SessionCacheDao
import app.cache.local.CharacterListCollector
import app.cache.local.PersonaTagLocalSource
import app.valvalio.HiltValvaLioFragment

// Names TaskContinuation reads, joined to the members that hold them.

/** The databases of the cache's DAOs. */
val CacheDao.database get() = db
val SessionCacheDao.database get() = db
val CharacterCacheDao.database get() = (this as CharacterCacheDao_Impl).__db

/** The DAOs the cache's sources read through. */
val PersonaTagLocalSource.sessionDao get() = personaTagDao
val CharacterListCollector.characterDao get() = characterCache.characterDao

/** The chat screen's load (its ads' load). */
fun HiltValvaLioFragment<*>.load() = loadAds()
