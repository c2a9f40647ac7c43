package app.handlers

import android.os.Handler
import androidx.room.EntityInsertAdapter
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection
import app.cache.dao.CacheEntityUpdateAdapter
import app.cache.dao.CacheInserter
import app.cache.dao.MessageCacheDao
import app.reflect.PrivateAccess
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import kotlinx.coroutines.android.HandlerDispatcher
import okhttp3.internal.cache.DiskLruCache

// Names that DispatchLambda's cases call, joined to the members they stand for.

/** The first-run language screen's flag that the delayed Done is already posted. */
var LanguageFirstFragment.nativeAdVisible: Boolean
    get() = isNativeAdVisible
    set(value) {
        isNativeAdVisible = value
    }

val LanguageFirstFragment.viewModel get() = lazyOf(languageFragmentVM)

/** The first-run language screen's native-ad flag, as LanguageFlowCollector reads it. */
val LanguageFirstFragment.nativeAdLoaded get() = isNativeAdLoaded

/** A first-run language row's tap (DispatchLambda 0), as LanguageFlowCollector hands it to the row. */
fun ConfigContinuation(kind: Int, fragment: LanguageFirstFragment, item: LanguageBindableItem): (Language) -> Unit = { DispatchLambda(kind, fragment, item)(it) }

/** The language screen's ViewModel as the case reads it (a lazy's value). */
val LanguageFragmentVM.value get() = this

/** The message DAO's insert and update adapters, which its upsert combines. */
val MessageCacheDao.flowHelper get() = Pair(CacheInserter(this, 10), CacheEntityUpdateAdapter(this, 8))

fun CacheInserter.t(connection: SQLiteConnection, item: Any?) = insert(connection, item)

fun EntityInsertAdapter<Any>.u(connection: SQLiteConnection, item: Any?) = insertAndReturnId(connection, item)

fun EntityDeleteOrUpdateAdapter<Any>.update(connection: SQLiteConnection, item: Any?) = handle(connection, item)

/** The dispatcher's handler (private in kotlinx.coroutines' HandlerContext). */
val HandlerDispatcher.handler: Handler get() = PrivateAccess.get(this, javaClass, "handler") as Handler

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
fun DiskLruCache.Editor.j() = detach()
