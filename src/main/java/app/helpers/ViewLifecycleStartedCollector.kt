/*
 * Runs the block on the fragment's view lifecycle each time it reaches STARTED, cancelling it when
 * the view stops.
 */
package app.helpers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun Fragment.ViewLifecycleStartedCollector(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
