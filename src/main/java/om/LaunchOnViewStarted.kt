package om

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import scopes.launchInViewScope

/** Runs the block while the fragment's view is started (scopes.launchInViewScope). */
fun Fragment.launchOnViewStarted(block: suspend CoroutineScope.() -> Unit) = launchInViewScope(block)
