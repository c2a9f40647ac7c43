package app.coroutines3

import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class IndexedFlowCollector(val collector: FlowCollector<Any?>, val lastIndex: Ref.IntRef) : FlowCollector<IndexedValue<Any?>> {

    // Forwards only values whose index is newer than the last one emitted.
    override suspend fun emit(value: IndexedValue<Any?>) {
        // Strict comparison drops repeated or older indexes; lastIndex is a shared Ref, so other
        // holders see each update.
        if (value.index > this.lastIndex.element) {
            this.collector.emit(value.value)
            this.lastIndex.element = value.index
        }
    }
}
