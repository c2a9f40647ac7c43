package extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object CloseUtils {
    /** Collects [flow] into [collector] in a child coroutine of [scope]. */
    fun <T> collectIn(scope: CoroutineScope, flow: Flow<T>, collector: FlowCollector<T>): Job =
        scope.launch { flow.collect(collector) }
}
