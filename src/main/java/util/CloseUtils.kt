/*
 * Cancelling the scope or the returned Job stops the collection.
 */
package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** What the compiled suspend blocks call for `scope.launch { flow.collect(collector) }`. */
object CloseUtils {
    /**
     * Unchecked casts let the star-projected flow and collector meet; their element types are not
     * checked against each other.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launchCollect(scope: CoroutineScope, flow: Flow<*>, collector: FlowCollector<*>): Job =
        scope.launch { (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>) }
}
