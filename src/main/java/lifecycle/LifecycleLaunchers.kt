package lifecycle

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import utils.CloseUtils

/* Blocks that run while a fragment's view is started, under the names these files import. */

fun Fragment.launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job = CloseUtils.launchOnLifecycle(this, block)

fun Fragment.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job = CloseUtils.launchOnLifecycle(this, block)
