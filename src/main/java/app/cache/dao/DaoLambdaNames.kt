/*
 * Maps short names onto the real library and app members, one line each: SQLite statements, the
 * content and sender converters, Insets, view margins, serial descriptors, regex groups and a
 * dialog's dismiss. Most of them forward directly. RoomConnectionManager.i, RoomDatabase.g and
 * DiskLruCache.k reach non-public members through PrivateAccess instead. The scenario key at the
 * end is the only entry that builds a value of its own.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.cache.dao

import android.view.View
import androidx.core.graphics.Insets
import androidx.fragment.app.DialogFragment
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.converters.ContentTypeLocalConverter
import app.cache.converters.SenderTypeLocalConverter
import app.reflect.PrivateAccess
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import kotlinx.serialization.descriptors.SerialDescriptor
import okhttp3.internal.cache.DiskLruCache
import ui.scenario.ScenarioUnlockRequest

// The library and helper members that DaoLambda calls under R8's names, each handed to the real one.

internal fun SQLiteConnection.t(sql: String): SQLiteStatement = prepare(sql)

/**
 * Bind indices start at 1, as in SQLite, while the column index of p starts at 0.
 */
internal fun SQLiteStatement.h(index: Int, value: String) = bindText(index, value)

/**
 * step returns true while a result row is available and false once the statement is done.
 */
internal fun SQLiteStatement.j0(): Boolean = step()

internal fun SQLiteStatement.p(index: Int): String = getText(index)

internal fun ContentTypeLocalConverter.fromContentType(type: ContentTypeLocal): String = toCacheString(type)

internal fun ContentTypeLocalConverter.toContentType(text: String): ContentTypeLocal = fromCacheString(text)

internal fun SenderTypeLocalConverter.toSenderType(text: String) = fromCacheString(text)

/**
 * a, b, c and d are left, top, right and bottom, in that order.
 */
internal val Insets.a: Int get() = left

internal val Insets.b: Int get() = top

internal val Insets.c: Int get() = right

internal val Insets.d: Int get() = bottom

internal fun ViewHelper.Companion.updateMarginBottom(bottomMargin: Int, view: View) = setBottomMargin(bottomMargin, view)

internal fun ViewHelper.Companion.setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    setMarginsWithStartEnd(view, left, top, right, bottom)

/**
 * The names are built in index order, from 0 to elementsCount minus 1, so a descriptor with no
 * elements gives an empty list.
 */
internal val SerialDescriptor.e: List<String> get() = List(elementsCount) { getElementName(it) }

internal fun SerialDescriptor.g(index: Int): SerialDescriptor = getElementDescriptor(index)

internal fun SerialDescriptor.h(): String = serialName

/**
 * The getter and setter both work on the private supportDatabase field, and setting it replaces
 * the manager's current database.
 */
internal var RoomConnectionManager.i: SupportSQLiteDatabase?
    get() = PrivateAccess.get(this, RoomConnectionManager::class.java, "supportDatabase") as SupportSQLiteDatabase?
    set(value) = PrivateAccess.set(this, RoomConnectionManager::class.java, "supportDatabase", value)

/**
 * The result is returned untyped, so a caller must cast it to the open helper it expects.
 */
internal fun RoomDatabase.g(configuration: DatabaseConfiguration) = PrivateAccess.call(
    this, RoomDatabase::class.java, "createOpenHelper", arrayOf(DatabaseConfiguration::class.java), configuration
)

/**
 * Reading and writing the private journal-error flag changes how the cache treats its journal
 * afterwards.
 */
internal var DiskLruCache.k: Boolean
    get() = PrivateAccess.get(this, DiskLruCache::class.java, "hasJournalErrors") as Boolean
    set(value) = PrivateAccess.set(this, DiskLruCache::class.java, "hasJournalErrors", value)

/**
 * Index 0 is the whole match and groups start at 1; a group that took no part in the match gives
 * null.
 */
internal fun MatchGroupCollection.d(index: Int): MatchGroup? = get(index)

internal fun DialogFragment.e() = dismiss()

/** The scenario's tracking key ("btn_" + key is logged when it is picked). */
internal val ScenarioUnlockRequest.key: String get() = "scenario_$id"
