package scope

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import scopes.launchInViewScope

/** Runs the block while the fragment's view is started: restarted on each start, cancelled on stop. */
fun repeatOnStarted(fragment: Fragment, block: suspend CoroutineScope.() -> Unit) = fragment.launchInViewScope(block)

/** [repeatOnStarted] on this fragment, started as its view is created. */
fun Fragment.launchAndRepeatWhenViewOnCreate(block: suspend CoroutineScope.() -> Unit) = launchInViewScope(block)
