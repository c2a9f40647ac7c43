package scopes

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.helpers.ViewLifecycleStartedCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the block in the view's lifecycle: restarted on each start, cancelled on stop. */
fun Fragment.launchInViewScope(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwner.lifecycleScope.launch { ViewLifecycleStartedCollector(block) }
