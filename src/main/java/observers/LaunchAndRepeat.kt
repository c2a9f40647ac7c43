package observers

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import scopes.launchInViewScope

/** Runs [block] while the fragment's view is started (scopes.launchInViewScope). */
fun Fragment.launchAndRepeatLifeCycle(block: suspend CoroutineScope.() -> Unit): Job = launchInViewScope(block)
