/*
 * Exposes the cache DAOs' upsert adapters and the message DAO's sender-type converter as
 * properties, and adds two upsert calls that accept nullable elements so nullable-typed items can
 * reach Room's EntityUpsertAdapter unchanged.
 */
package app.handlers

import androidx.room.EntityUpsertAdapter
import androidx.sqlite.SQLiteConnection
import app.cache.dao.CacheDao
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.dao.ChatCacheDao
import app.cache.dao.MessageCacheDao
import app.cache.dao.SessionCacheDao

// The cache DAOs' upsert adapters under the names DispatchLambda's DAO cases use.

val CacheDao.updateAdapter get() = upsertAdapterOfCategoryLocal
val CharacterCacheDao_Impl.personaTagAdapter get() = __upsertionAdapterOfPersonaTagLocal
val CharacterCacheDao_Impl.characterAdapter get() = __upsertionAdapterOfCharacterLocal
val CharacterCacheDao_Impl.characterPersonaTagAdapter get() = __upsertionAdapterOfCharacterPersonaTagCrossRef
val CharacterCacheDao_Impl.mediaAdapter get() = __upsertionAdapterOfMediaLocal
val MessageCacheDao.converter get() = senderTypeLocalConverter
val SessionCacheDao.helper get() = upsertAdapter
val ChatCacheDao.firstHelper get() = primaryUpsertAdapter
val ChatCacheDao.secondHelper get() = secondaryUpsertAdapter

/**
 * The cast only retypes the iterable; no element is filtered, so a null one reaches upsert as it
 * is.
 */
@Suppress("UNCHECKED_CAST")
fun <T> EntityUpsertAdapter<T>.s(connection: SQLiteConnection, items: Iterable<T?>) = upsert(connection, items as Iterable<T>)

/**
 * Same as s for one item: a null item is passed on as it is.
 */
@Suppress("UNCHECKED_CAST")
fun <T> EntityUpsertAdapter<T>.t(connection: SQLiteConnection, item: T?) = upsert(connection, item as T)
