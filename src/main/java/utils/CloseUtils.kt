package utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.helpers.ViewLifecycleStartedCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a block in a fragment's view lifecycle: restarted on each start (or resume), cancelled on
 * stop (or pause) and when the view is destroyed.
 */
object CloseUtils {
    fun launchOnLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.ViewLifecycleStartedCollector(block) }

    fun launchInLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnLifecycle(fragment, block)

    fun collectStarted(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        launchOnLifecycle(fragment, block)

    fun collectResumed(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
        }
}
