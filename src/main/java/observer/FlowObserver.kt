package observer

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import scopes.launchInViewScope

/** Runs the block while the fragment's view is started: restarted on each start, cancelled on stop. */
object FlowObserver {
    fun observe(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.launchInViewScope(block)
}

/** [FlowObserver.observe] on this fragment. */
fun Fragment.observeScreenState(block: suspend CoroutineScope.() -> Unit) = FlowObserver.observe(this, block)
