package lifecycleutil

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import extensions.launchOnLifecycle as launchInScope

/** extensions.launchOnLifecycle under the name these files import. */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInScope(block)
