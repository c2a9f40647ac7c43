/*
 * Runs the block on the fragment's view lifecycle each time it reaches RESUMED, cancelling it when
 * the view pauses.
 */
package app.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.bottomsheet.BaseFragment
import kotlinx.coroutines.CoroutineScope

suspend fun BaseFragment<*>.ViewLifecycleResumedCollector(block: suspend CoroutineScope.() -> Unit) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
}
