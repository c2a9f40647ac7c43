/*
 * Gives Kotlin callers extension members over library fields and methods that aren't public. Each
 * one is resolved through PrivateAccess by owner class and member name, and its result is cast to
 * the expected type. A renamed member or a changed type therefore fails only at run time, with an
 * exception. Every getter reads the member again on each access; only the AppCompat delegate's
 * class is looked up once. The file-wide suppression lets the code name internal library types
 * such as AppCompatDelegateImpl.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package app.bridge

import android.content.SharedPreferences
import android.os.IBinder
import android.view.Window
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.WindowInsetsCompat
import androidx.paging.HintHandler
import androidx.paging.PageFetcherSnapshot
import app.interop.HeaderArgumentVisitor
import app.interop.newHidden
import app.reflect.PrivateAccess
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.internal.`auth-api`.zbat
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor
import java.util.concurrent.locks.Lock

// The libraries' private, protected and package-private members that DispatchAdapter reads, writes
// and calls, reached through reflection (Kotlin's backend can't reach them directly).

// Play services' sign-in storage.

internal fun Storage.zaa(key: String) = PrivateAccess.call(this, Storage::class.java, "zaa", arrayOf(String::class.java), key) as String?

internal val Storage.zac get() = PrivateAccess.get(this, Storage::class.java, "zac") as Lock

/**
 * The result is cast to a non-null type, so a null field here throws on access instead of
 * returning null.
 */
internal val Storage.zad get() = PrivateAccess.get(this, Storage::class.java, "zad") as SharedPreferences

/** The storage's key of [prefix] for [id] (Storage.zae, private). */
internal fun storageKey(prefix: String, id: String?) =
    PrivateAccess.call(null, Storage::class.java, "zae", arrayOf(String::class.java, String::class.java), prefix, id) as String

/** auth-api's package-private task callback (zban) that completes [source]. */
internal fun TaskResultCallback(api: zbat?, source: TaskCompletionSource<*>) =
    newHidden("com.google.android.gms.internal.auth-api.zban", api, source) as IBinder

// Material's app bar, shape drawable and swipe-dismiss behaviour.

internal var AppBarLayout.lastInsets
    get() = PrivateAccess.get(this, AppBarLayout::class.java, "lastInsets") as WindowInsetsCompat?
    set(value) = PrivateAccess.set(this, AppBarLayout::class.java, "lastInsets", value)

/**
 * The reflective result is cast to Int, which unboxes it, so a null return would throw.
 */
internal fun AppBarLayout.getTopInset() = PrivateAccess.call(this, AppBarLayout::class.java, "getTopInset", arrayOf()) as Int

/**
 * The private getter is called on every read, so the value follows the drawable's current stroke.
 */
internal val MaterialShapeDrawable.strokeInsetLength
    get() = PrivateAccess.call(this, MaterialShapeDrawable::class.java, "getStrokeInsetLength", arrayOf()) as Float

/**
 * The field is read on every access, so a change made after the behaviour was built is still seen.
 */
internal val SwipeDismissBehavior<*>.swipeDirection
    get() = PrivateAccess.get(this, SwipeDismissBehavior::class.java, "swipeDirection") as Int

// AppCompat's delegate and menu presenter.

private val DELEGATE: Class<*> = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl")

/**
 * The owner comes from DELEGATE, which Class.forName resolves once by name when this file's class
 * is first used, not from a class literal.
 */
internal val AppCompatDelegateImpl.mWindow get() = PrivateAccess.get(this, DELEGATE, "mWindow") as Window

/**
 * The MenuBuilder parameter type is passed explicitly, so the reflective lookup matches that exact
 * overload.
 */
internal fun AppCompatDelegateImpl.checkCloseActionMenu(menu: MenuBuilder) {
    PrivateAccess.call(this, DELEGATE, "checkCloseActionMenu", arrayOf(MenuBuilder::class.java), menu)
}

/**
 * The cast is to a nullable type, so a menu that isn't set yet comes back as null rather than
 * throwing.
 */
internal val BaseMenuPresenter.mMenu get() = PrivateAccess.get(this, BaseMenuPresenter::class.java, "mMenu") as MenuBuilder?

// Paging's fetcher snapshot and kotlin-reflect's header reader.

internal val PageFetcherSnapshot<*, *>.hintHandler get() = PrivateAccess.get(this, PageFetcherSnapshot::class.java, "hintHandler") as HintHandler

/**
 * Builds a HeaderArgumentVisitor from this visitor and the simple name of the visitor's inner
 * class.
 */
internal fun ReadKotlinClassHeaderAnnotationVisitor.OldDeprecatedAnnotationArgumentVisitor() =
    HeaderArgumentVisitor(this, "OldDeprecatedAnnotationArgumentVisitor")
