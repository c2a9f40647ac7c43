package app.coroutines2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A block that collects [flow] into [collector] (the video's generation states); the last two arguments are unused. */
class ProcessingGenVideoFlow<T>(
    private val flow: Flow<T>,
    private val collector: FlowCollector<T>,
    unused: Any?,
    kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flow.collect(collector)
}
