package om

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import utils.CloseUtils

/** Runs block while the fragment's view is started, again on each start (the option dialogs' observers). */
fun Fragment.launchOnLifecycle(block: suspend (CoroutineScope) -> Any?): Job =
    CloseUtils.launchOnLifecycle(this) { block(this) }
