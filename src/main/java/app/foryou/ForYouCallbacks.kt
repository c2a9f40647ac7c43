/*
 * Bridges many single-method Android, AndroidX, Media3, Material and transport-runtime callbacks
 * through one class. Each callback method casts the stored target to the type that callback needs
 * and forwards to it. Only execute and onActivityResult read kind to pick a branch; the other
 * methods ignore it. A caller must therefore pair each instance with a target matching the
 * interface it is registered under, or the cast throws ClassCastException when the callback fires.
 */
package app.foryou

import android.app.Activity
import android.graphics.RectF
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import callbacks.FragmentCallback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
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

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

import settingevents.FromDailyTaskEvent
import settingevents.FromDailyTaskSecondaryEvent

/**
 * Kinds read by execute are 1, 2 and 3, and anything else is treated as a WorkInitializer; kinds
 * read by onActivityResult are 0, 8, 16 and 17, and anything else is treated as a ChatFragment.
 */
class ForYouCallbacks(val target: Any?, val kind: Int) :
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener,
    androidx.core.view.OnApplyWindowInsetsListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnCompleteListener<Void>,
    SynchronizationGuard.CriticalSection<Any?>,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    PlayerView.ControllerVisibilityListener,
    CacheWriter.ProgressListener {
    @Suppress("UNCHECKED_CAST")
    override fun onApplyWindowInsets(v: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        // The target must be an hi.l; it gets the system bar insets, and the full insets are
        // returned unconsumed so child views still receive them.
        val fn = target as hi.l
        val systemBars = insets.getInsets(7)
        fn.invoke(systemBars)
        return insets
    }

    override fun apply(size: CornerSize): CornerSize {
        val rect = target as RectF
        // A relative size is already a fraction, so it passes through unchanged.
        if (size is RelativeCornerSize) return size
        // An absolute size becomes a fraction of the rect's shorter side; for example, a 12px
        // corner on a 100x40 rect gives 12 / 40 = 0.3.
        return RelativeCornerSize(size.getCornerSize(rect) / minOf(rect.width(), rect.height()))
    }

    override fun onRefresh() {
        val fragment = target as SearchChildFragment
        // canScrollVertically(-1) is false only when the list is at its top, so a pull starts a
        // reload only from the top.
        if (!fragment.binding.listSearch.canScrollVertically(-1)) {
            fragment.isFirstLoad = true
            // Sends a refresh signal to the paging data of the discover list; with no paging data
            // attached yet, the signal is dropped without error.
            fragment.adapterListDiscoverAdapter.differ.refresh()
            // This path leaves the refresh indicator as it is, while a pull made with the list
            // scrolled down clears the indicator at once and reloads nothing.
            return
        }
        fragment.binding.swipeRefreshSearch.setRefreshing(false)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<Any?>
        // The future ends as the deferred does: with its value, its failure, or cancelled.
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                // getCompleted needs the opt-in; a null cause means the deferred finished
                // normally, so a value is present.
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        // The returned string only labels the future in its toString output; it doesn't affect the
        // result.
        return "Deferred.asListenableFuture"
    }

    override fun execute(): Any? {
        // Transport-runtime's critical sections, each the public member that runs it.
        when (kind) {
            // Resetting yields no value, so the section returns null.
            1 -> {
                (target as ClientHealthMetricsStore).resetClientMetrics()
                return null
            }

            2 -> {
                // The dropped counts per log source, read in one transaction.
                return (target as SQLiteEventStore).loadClientMetrics()
            }

            3 -> {
                // Deletes the events older than the store's cutoff, recording the dropped count
                // per transport first, and returns the number of rows deleted.
                return (target as SQLiteEventStore).cleanUp()
            }

            else -> {
                // Reschedules every transport context that still has pending events
                (target as WorkInitializer).ensureContextsScheduled()
                return null
            }
        }
    }

    /**
     * Every branch logs the current navigation destination's label as the screen name, and nothing
     * is logged when there is no destination or it has no label.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val fragment = target as ForYouFragment
                NavHostFragment.findNavController(fragment).currentDestination?.label?.let { Tracking.logScreen(it.toString()) }
            }

            8 -> {
                val fragment = target as ChooseGiftChatDialog
                NavHostFragment.findNavController(fragment).currentDestination?.label?.let { Tracking.logScreen(it.toString()) }
            }

            16 -> {
                val fragment = target as SettingFragment
                val activityResult = result
                NavHostFragment.findNavController(fragment).currentDestination?.label?.let { Tracking.logScreen(it.toString()) }
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val navigationFlag =
                        activityResult.data?.getIntExtra("NAVIGATION_FROM_DAILY_TASK", -1)
                    // Only flags 1 and 2 send an event; any other value is ignored.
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
                NavHostFragment.findNavController(fragment).currentDestination?.label?.let { Tracking.logScreen(it.toString()) }
            }

            else -> {
                val fragment = target as ChatFragment
                NavHostFragment.findNavController(fragment).currentDestination?.label?.let { Tracking.logScreen(it.toString()) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Void>) {
        // The cast checks only that the target is a zero-argument function, since its return type
        // is erased.
        val callback = target as () -> Unit
        RemoteConfigManager.onFetchComplete(callback, task)
    }

    override fun onProgress(
        contentLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        val callback = target as FragmentCallback
        // The arguments are passed as bytesCached then contentLength, which reverses the
        // listener's order; newBytesCached is dropped.
        callback.invoke(bytesCached, contentLength)
    }

    override fun onVisibilityChanged(visibility: Int) {
        val fragment = target as VideoViewFragment
        // Focus moves only for visibility 0, and a null play button is skipped.
        if (visibility == 0) {
            val play = fragment.playButton
            play?.requestFocus()
        }
    }

}
