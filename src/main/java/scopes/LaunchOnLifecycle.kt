package scopes

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a suspend block (or a compiled one, a `(CoroutineScope, Continuation) -> Any?` class) while
 * the view is started: restarted on each start, cancelled on stop.
 */
@Suppress("UNCHECKED_CAST")
fun Fragment.launchOnViewLifecycle(block: Function2<*, *, *>): Job =
    launchInViewScope(block as suspend CoroutineScope.() -> Unit)

@JvmName("launchSuspendOnViewLifecycle")
fun Fragment.launchOnViewLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInViewScope(block)

/** As [launchOnViewLifecycle], but under the fragment's own lifecycle rather than its view's. */
@Suppress("UNCHECKED_CAST")
fun Fragment.launchOnLifecycle(block: Function2<*, *, *>): Job =
    launchOnLifecycle(block as suspend CoroutineScope.() -> Unit)

@JvmName("launchSuspendOnLifecycle")
fun Fragment.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }
