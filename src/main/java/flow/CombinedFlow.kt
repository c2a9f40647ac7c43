package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * kotlinx's combine of four flows under the name the decompiled files build it by: [transform] is a
 * compiled suspend block of the four latest values (SessionStatsLoader's IapConfigSelector).
 */
class CombinedFlow(private val flows: Array<Flow<*>>, private val transform: Any) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val block = transform as suspend (Any?, Any?, Any?, Any?) -> Any?
        combine(flows.map { it as Flow<Any?> }) { values -> block(values[0], values[1], values[2], values[3]) }.collect(collector)
    }
}
