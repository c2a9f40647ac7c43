package app.extensions

import extensions.CloseUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects flow into collector in a child coroutine of scope (extensions.CloseUtils.collectIn under the name the merged blocks call). */
fun <T> collectWhen(scope: CoroutineScope, flow: Flow<T>, collector: FlowCollector<T>): Job =
    CloseUtils.collectIn(scope, flow, collector)
