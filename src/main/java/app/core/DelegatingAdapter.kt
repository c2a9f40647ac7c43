/*
 * A single adapter class implements several unrelated callback and factory interfaces, and each
 * override casts `delegate` to the class it needs. So an instance only works for the interface
 * matching the object it was built with. The route-finding loop drives a `RoutePlannerImpl` until
 * a plan finishes or the routes run out, gathering IOExceptions as it goes. `trackSearch`,
 * `isExpired` and `hasStoredTimestamp` share the `AnalyticsState` store: the first writes
 * `lastUri` and `lastUriTime`, and the other two read that timestamp back.
 */
package app.core

import accessibility.NodeInfo
import analytics.AnalyticsState
import analytics.ConfigFlags
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import app.reflect.PrivateAccess
import barcode.BarcodeWriter
import com.google.android.gms.common.api.internal.o0_2
import connection.PooledConnection
import connection.RouteFinder
import connection.RoutePlannerImpl
import connection.RouteSource
import errors.Exceptions
import factories.Factory
import formats.FormatNames
import holders.ContextHolder
import instances.ValueHolder
import linear.Ean13Encoder
import matrix.BitGrid
import menu.MenuCallback
import menu.MenuModel
import providers.ApplicationBinding
import providers.ApplicationModule
import providers.ApplicationSupplier
import providers.ProviderFactory
import repository.GemRepository
import repository.SubscriptionRepository
import results.ResultPair
import sources.DataSource
import splitting.SplitIterator
import splitting.SplitStrategy
import splitting.TextSplitter
import splitting.Transform
import textview.TextViewHelper
import java.io.IOException
import java.util.EnumMap

/** Shared adapter whose behaviour depends on [type]; [delegate] holds the object it works on. */
open class DelegatingAdapter : AccessibilityNodeProviderCompat, MenuCallback,
    ProviderFactory,
    BarcodeWriter,
    SplitStrategy,
    Factory,
    RouteFinder
{
    // `createProvider` reads this tag only to tell 1 apart from every other value; the type-only
    // constructor also reads it to choose the delegate.
    val type: Int
    // Each override casts this without checking, so calling a method that doesn't match the
    // delegate's class throws ClassCastException.
    val delegate: Any?

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    // The single-argument constructors fix the tag per delegate kind; methods here dispatch on the
    // delegate's class, not on these tags.
    constructor(gemRepository: GemRepository) {
        type = 9
        delegate = gemRepository
    }

    constructor(subscriptionRepository: SubscriptionRepository) {
        type = 10
        delegate = subscriptionRepository
    }

    constructor(routePlanner: RoutePlannerImpl) {
        type = 16
        delegate = routePlanner
    }

    constructor(context: Context) {
        type = 17
        delegate = ContextHolder(context, false)
    }

    // Type 7 holds the framework node provider that wraps this adapter; every other type gets the
    // encoder that encodeUpcA relies on.
    constructor(type: Int) {
        this.type = type
        delegate = when (type) {
            7 -> provider
            else -> Ean13Encoder(0)
        }
    }

    constructor(view: TextView) {
        type = 8
        delegate = TextViewHelper(view)
    }

    // Each pass takes the next plan. A plan that is not ready runs its first step, and runs its
    // next step only if the first gave neither a follow-up plan nor a failure. A follow-up plan is
    // queued and the loop restarts; a ready or fully stepped plan is finished and returned.
    override fun computeRoute(): PooledConnection {
        val delegate = delegate as RoutePlannerImpl
        var firstError: IOException? = null
        while (true) {
            // Checked before every attempt, including after a plan is deferred, so a cancelled
            // call never starts another plan.
            if (delegate.call.isCanceled()) throw IOException("Canceled")
            try {
                val state = delegate.nextPlan()
                if (!state.isReady()) {
                    val result = state.runFirstStep()
                    val step = when {
                        result.nextPlan != null || result.failure != null -> result
                        else -> state.runNextStep()
                    }
                    val failure = step.failure
                    if (failure != null) throw failure
                    if (step.nextPlan != null) {
                        // Queuing at the front makes the follow-up plan the first one waiting for
                        // the next pass.
                        delegate.deferredPlans.addFirst(step.nextPlan)
                        continue
                    }
                }
                return state.finish()
            } catch (e: IOException) {
                // The first IOException is the one finally thrown, and later ones are attached as
                // suppressed; three failed routes surface the first error with two suppressed.
                when (firstError) {
                    null -> firstError = e
                    else -> Exceptions.addSuppressed(firstError, e)
                }
                // Retrying continues only while the planner reports more routes.
                if (delegate.hasMoreRoutes(null)) continue
                throw firstError
            }
        }
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = delegate as Toolbar
        // The menu host helper's `onPrepareMenu` is skipped while the overflow menu is showing.
        // The toolbar's own builder callback, if set, is still notified.
        if (!toolbar.isOverflowMenuShowing) {
            (PrivateAccess.get(toolbar, Toolbar::class.java, "mMenuHostHelper") as MenuHostHelper).onPrepareMenu(menu)
        }
        (PrivateAccess.get(toolbar, Toolbar::class.java, "mMenuBuilderCallback") as MenuCallback?)?.onMenuModeChange(menu)
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean = false

    override fun performAction(id: Int, request: Int, message: Bundle?): Boolean = false

    override fun getRoutePlanner(): RouteSource = delegate as RoutePlannerImpl

    override fun buildResult(): Any {
        delegate as o0_2
        return ResultPair(delegate.c as DataSource, delegate.d as Transform)
    }

    override fun createAccessibilityNodeInfo(position: Int): NodeInfo? = null

    override fun findFocus(position: Int): NodeInfo? = null

    // Tag 1 expects a `ValueHolder` and wraps its value in an `ApplicationBinding`; any other tag
    // expects an `ApplicationSupplier` and builds an `ApplicationModule`.
    override fun createProvider(): Any? {
        val application: Application
        return when (type) {
            1 -> {
                delegate as ValueHolder
                application = delegate.value as Application
                ApplicationBinding(application)
            }
            else -> {
                delegate as ApplicationSupplier
                application = delegate.get() as Application
                ApplicationModule(application)
            }
        }
    }

    override fun encodeUpcA(s: String?, barcodeFormat: Int, map: EnumMap<*, *>?): BitGrid = when (barcodeFormat) {
        // A leading "0" turns the 12-digit UPC-A input into the 13-digit EAN-13 form, so
        // "036000291452" is encoded as "0036000291452".
        UPC_A -> (delegate as Ean13Encoder).encode("0$s", 8, map)
        else -> throw IllegalArgumentException("Can only encode UPC-A, but got ${FormatNames.nameOf(barcodeFormat)}")
    }

    override fun findMatches(splitter: TextSplitter?, sequence: CharSequence?): Iterator<*> {
        // The iterator gets this adapter as its strategy and starts at index 0.
        return SplitIterator(this, splitter, sequence, 0)
    }

    fun trackSearch(query: Bundle, command: String) {
        delegate as AnalyticsState
        val trackingInfo = delegate.scheduler
        val navigationManager = delegate.store
        AnalyticsState.checkScheduler(trackingInfo)
        trackingInfo.assertThread()
        if (delegate.isInactive()) return
        // Each bundle key becomes a query parameter under the path given by `command`, or "auto"
        // when `command` is empty; {q=shoes} with "" gives "auto?q=shoes". An empty bundle leaves
        // `action` null, so nothing is stored.
        val action = if (query.isEmpty) null else {
            val path = command.ifEmpty { "auto" }
            val builder = Uri.Builder().path(path)
            for (key in query.keySet()) {
                builder.appendQueryParameter(key, query.getString(key))
            }
            builder.build().toString()
        }
        if (action.isNullOrEmpty()) return
        AnalyticsState.checkStore(navigationManager)
        navigationManager.lastUri.set(action)
        // Storing the time makes `hasStoredTimestamp` true and starts the expiry clock used by
        // `isExpired`.
        navigationManager.lastUriTime.set(System.currentTimeMillis())
    }

    fun isExpired(): Boolean {
        if (!hasStoredTimestamp()) return false
        val state = delegate as AnalyticsState
        val now = System.currentTimeMillis()
        val store = state.store
        AnalyticsState.checkStore(store)
        // Expired when more milliseconds than the configured limit have passed; stored at 1000,
        // now 61000, and a limit of 30000 gives 60000 > 30000, so the result is true.
        return now - store.lastUriTime.get() > state.config.getLong(null, ConfigFlags.URI_EXPIRY)
    }

    fun hasStoredTimestamp(): Boolean {
        val store = (delegate as AnalyticsState).store
        AnalyticsState.checkStore(store)
        // Only a positive value counts as stored, so a timestamp of zero reads as none.
        if (store.lastUriTime.get() > 0L) return true
        return false
    }

    companion object {
        /**
         * The only format code `encodeUpcA` accepts; any other code throws
         * IllegalArgumentException.
         */
        private const val UPC_A = 15
    }
}
