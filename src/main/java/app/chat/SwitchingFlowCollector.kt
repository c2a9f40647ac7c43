package app.chat

import kotlinx.coroutines.flow.FlowCollector

/**
 * RangeCollector's collector: of the values one collection receives, it passes on those whose position (from 0)
 * lies from start until end. Its count is its own, so each collection starts from the first value.
 */
class SwitchingFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val start: Int,
    private val end: Int
) : FlowCollector<Any?> {
    private var position = 0

    override suspend fun emit(value: Any?) {
        if (position++ in start until end) downstream.emit(value)
    }
}
