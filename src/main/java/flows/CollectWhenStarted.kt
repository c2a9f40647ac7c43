package flows

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lifecycle.launchWhenStarted

/** Runs [block] while the fragment's view is started (lifecycle.launchWhenStarted). */
fun Fragment.collectWhenStarted(block: suspend CoroutineScope.() -> Unit): Job = launchWhenStarted(block)
