package launchers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import utils.CloseUtils

/** Runs block while owner (the store activity) is started, again on each start. */
fun launchOnLifecycle(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job =
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) } }

/** Runs block while fragment's view is started, again on each start. */
fun launchOnViewLifecycle(fragment: Fragment, block: suspend (CoroutineScope) -> Unit): Job =
    CloseUtils.launchOnLifecycle(fragment) { block(this) }

/** The same for a compiled suspend block (a merged SuspendLambda that takes the scope). */
@Suppress("UNCHECKED_CAST")
@JvmName("launchCompiledOnLifecycle")
fun launchOnLifecycle(owner: LifecycleOwner, block: Function2<Any?, Any?, Any?>): Job =
    launchOnLifecycle(owner, block as suspend (CoroutineScope) -> Unit)

/** The same for a compiled suspend block (a merged SuspendLambda that takes the scope). */
@Suppress("UNCHECKED_CAST")
@JvmName("launchCompiledOnViewLifecycle")
fun launchOnViewLifecycle(fragment: Fragment, block: Function2<Any?, Any?, Any?>): Job =
    launchOnViewLifecycle(fragment, block as suspend (CoroutineScope) -> Unit)
