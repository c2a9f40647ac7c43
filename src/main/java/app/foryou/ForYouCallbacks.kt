package app.foryou

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.graphics.RectF
import android.location.LocationManager
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.ui.PlayerView

import app.ui.binding.SearchChildBinding

import callbacks.FragmentCallback

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2
import io.appmetrica.analytics.impl.v2_2
import io.appmetrica.analytics.location.impl.u_2

import settingevents.FromDailyTaskEvent
import settingevents.FromDailyTaskSecondaryEvent

/**
 * The kind value picks the branch in methods that several interfaces share. The target must match
 * each branch's cast, or a ClassCastException is thrown.
 */
class ForYouCallbacks(val target: Any?, val kind: Int) :
    h.b_2<Any?>,
    kc.b_2,
    ActivationBarrierCallback,
    FunctionWithThrowable<Any?, Any?>,
    u0.v_2,
    androidx.concurrent.futures.l<Any?>,
    OnCompleteListener<Void>,
    ye.h_2,
    gf.m,
    f3.i_2,
    PlayerView.ControllerVisibilityListener,
    CacheWriter.ProgressListener {
    @Suppress("UNCHECKED_CAST")
    override fun B(v: View, insets: u0.e2_2): u0.e2_2 {
        val fn = target as hi.l<Any?, Any?>
        val systemBars = insets.a.f(7)
        fn.invoke(systemBars)
        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }

    override fun a(size: gf.d_2): gf.d_2 {
        val rect = target as RectF
        if (size is gf.j_2) return size
        // Divides by the rect's shorter side, so a value of 20 in a 200 by 100 rect gives 0.2. An
        // empty rect yields Infinity or NaN.
        return gf.j_2(size.a(rect) / minOf(rect.width(), rect.height()))
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            // Kind 6 expects a d2 target and a UsageStatsManager input. Every other kind expects a
            // u_2 target and a LocationManager input.
            6 -> v2_2.c(target as d2, input as UsageStatsManager?)
            else -> u_2.a(target as u_2, input as LocationManager?)
        }
    }

    override fun b() {
        val fragment = target as SearchChildFragment
        // The list is at its top only when it cannot scroll up. Only there is a paging refresh
        // sent, and that branch leaves the spinner running.
        if (!(fragment.binding as SearchChildBinding).recyclerView.canScrollVertically(-1)) {
            fragment.isFirstLoad = true
            // Sends a refresh signal to the paging data of the discover list
            val presenter = fragment.adapterListDiscoverAdapter.j.g
            if (Log.isLoggable("Paging", 3)) {
                Log.d("Paging", "Refresh signal received", null)
            }
            val receiver = presenter.c
            // With no receiver attached yet, the refresh signal is dropped without error.
            if (receiver != null) {
                (receiver.a as j2.z0_2).c.p(true)
            }
            return
        }
        (fragment.binding as SearchChildBinding).swipeRefresh.setRefreshing(false)
    }

    override fun c(completer: androidx.concurrent.futures.k_2<Any?>): Any? {
        val deferred = target as bl.k0_2
        deferred.r(androidx.navigation.u_2(8, completer, deferred))
        // The returned string only labels the future in its toString.
        return "Deferred.asListenableFuture"
    }

    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val eventStore = (target as bc.t_2).i as jc.h_2
                val database = eventStore.a()
                // Clearing the dropped counts and stamping the upload time share one transaction,
                // so neither is committed without the other.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.c()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }

            2 -> {
                val eventStore = target as jc.h_2
                val builder = z3.i_2(0)
                builder.a = null
                builder.b = ArrayList()
                builder.c = null
                builder.d = ""
                val map = HashMap<Any?, Any?>()
                val database = eventStore.a()
                database.beginTransaction()
                // endTransaction in finally runs even when the query or row mapping throws, and
                // the exception still propagates.
                val metrics = try {
                    val result = jc.h_2.n(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        androidx.media3.exoplayer.source.i_2(eventStore, map, builder, 17)
                    ) as fc.a_2
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }

            3 -> {
                val eventStore = target as jc.h_2
                // The cutoff is the current time from eventStore.b minus eventStore.d.d. For
                // example, 1,000,000 minus 600,000 gives 400,000, and only rows stamped strictly
                // earlier than that are counted and deleted.
                val oldestValidTimeMillis = eventStore.b.c() - eventStore.d.d
                val database = eventStore.a()
                database.beginTransaction()
                val messagesDeleted = try {
                    // Records the dropped count per transport before deleting the old events
                    val selectionArgs = arrayOf(oldestValidTimeMillis.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.j(count, fc.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Returns the number of rows deleted, which is zero when no event is older
                    // than the cutoff.
                    val deleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
                return messagesDeleted
            }

            else -> {
                val holder = target as z3.i_2
                val database = (holder.b as jc.h_2).a()
                database.beginTransaction()
                val contexts = try {
                    // The distinct join lists a context once however many events point at it, and
                    // contexts without events are left out.
                    val cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        emptyArray<String>()
                    )
                    val list = try {
                        val result = ArrayList<Any?>()
                        while (cursor.moveToNext()) {
                            val contextBuilder = cc.k_2.a()
                            contextBuilder.t(cursor.getString(1))
                            contextBuilder.d = mc.a_2.b(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // A null extras column stays null. Other text is decoded as standard
                            // Base64, and malformed text throws, which ends the transaction
                            // without success.
                            contextBuilder.c = if (extras == null) null else Base64.decode(extras, 0)
                            result.add(contextBuilder.b())
                        }
                        result
                    } finally {
                        cursor.close()
                    }
                    // The list is complete before endTransaction, and the scheduling below runs
                    // outside the transaction.
                    database.setTransactionSuccessful()
                    list
                } finally {
                    database.endTransaction()
                }
                // Reschedules every transport context that still has pending events
                for (context in contexts) {
                    (holder.c as ld.e_2).q(context as cc.k_2, 1, false)
                }
                return null
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as ForYouFragment
                // Logs a screen view only when both g() and its d are non-null.
                qa.i_2.h(fragment).g()?.let { dest -> dest.d?.let { Tracking.logScreen(it.toString()) } }
            }

            8 -> {
                val fragment = target as ChooseGiftChatDialog
                qa.i_2.h(fragment).g()?.let { dest -> dest.d?.let { Tracking.logScreen(it.toString()) } }
            }

            16 -> {
                val fragment = target as SettingFragment
                val activityResult = result as h.a_2
                qa.i_2.h(fragment).g()?.let { dest -> dest.d?.let { Tracking.logScreen(it.toString()) } }
                // Only RESULT_OK with the extra set to 1 or 2 posts an event. A missing extra
                // reads as -1, and a null intent gives null; both do nothing.
                if (activityResult.a == Activity.RESULT_OK) {
                    val navigationFlag =
                        activityResult.b?.getIntExtra("NAVIGATION_FROM_DAILY_TASK", -1)
                    when (navigationFlag) {
                        1 -> {
                            fragment.viewModel.onEvent(FromDailyTaskEvent)
                        }

                        2 -> {
                            fragment.viewModel.onEvent(FromDailyTaskSecondaryEvent)
                        }
                    }
                }
            }

            17 -> {
                val fragment = target as CyviRoFragment
                qa.i_2.h(fragment).g()?.let { dest -> dest.d?.let { Tracking.logScreen(it.toString()) } }
            }

            else -> {
                val fragment = target as ChatFragment
                qa.i_2.h(fragment).g()?.let { dest -> dest.d?.let { Tracking.logScreen(it.toString()) } }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Void>) {
        val callback = target as hi.a_2<Unit>
        RemoteConfigManager.onFetchComplete(callback, task)
    }

    override fun onProgress(
        contentLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        val callback = target as FragmentCallback
        // Bytes cached come first, then the total length, which media3 reports as C.LENGTH_UNSET
        // when unknown.
        callback.invoke(bytesCached, contentLength)
    }

    override fun onVisibilityChanged(visibility: Int) {
        val fragment = target as VideoViewFragment
        // 0 is View.VISIBLE, so focus moves only when the controls appear, and a null button is
        // skipped.
        if (visibility == 0) {
            val play = fragment.playButtonView
            play?.requestFocus()
        }
    }

    override fun onWaitFinished() {
        J5.a(target as J5)
    }
}
