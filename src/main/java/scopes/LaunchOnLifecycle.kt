package scopes

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a compiled suspend block (a `(CoroutineScope, Continuation) -> Any?` class) while the
 * view is started: restarted on each start, cancelled on stop.
 */
@Suppress("UNCHECKED_CAST")
fun Fragment.launchOnViewLifecycle(block: Function2<*, *, *>): Job =
    launchInViewScope(block as suspend CoroutineScope.() -> Unit)

/** As [launchOnViewLifecycle], but under the fragment's own lifecycle rather than its view's. */
@Suppress("UNCHECKED_CAST")
fun Fragment.launchOnLifecycle(block: Function2<*, *, *>): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit) }
