package app.lifecycle

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import scopes.launchInViewScope

/** scopes.launchInViewScope under the name the media screens import: the view's lifecycle, restarted on each start. */
fun Fragment.launchWithViewLifecycle(block: suspend CoroutineScope.() -> Unit) = launchInViewScope(block)
