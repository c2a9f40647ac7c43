package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * kotlinx's two-flow combine (its Zip file) under the name the decompiled files build it by: the
 * latest values of both, through [transform], a suspend block of two values (PurchaseFlowTask).
 */
class ZipFlow(private val first: Flow<*>, private val second: Flow<*>, private val transform: suspend (Any?, Any?) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = combine(first, second) { a, b -> transform(a, b) }.collect(collector)
}
