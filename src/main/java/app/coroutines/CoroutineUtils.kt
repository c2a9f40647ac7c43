package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Launching a block on a scope in a given context, as the merged blocks call it. */
object CoroutineUtils {
    fun launchWith(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(context, block = block)
}
