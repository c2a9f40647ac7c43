package lifecycle

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import utils.CloseUtils

/* The splash screen's blocks: run while its view is started, or resumed. */

fun Fragment.launchOnStart(block: suspend CoroutineScope.() -> Unit): Job = CloseUtils.launchOnLifecycle(this, block)

fun Fragment.launchOnResume(block: suspend CoroutineScope.() -> Unit): Job = CloseUtils.collectResumed(this, block)
