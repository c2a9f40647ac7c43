@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package blocks

import app.callbacks.ResultDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.coroutines.Continuation

/**
 * The block that ResultDispatcher.runUntilAborted runs in its scope: collects the dispatcher's table
 * versions, hands each to [action], and after [limit] values aborts the collection with the
 * dispatcher as the abort's owner, so that runUntilAborted swallows that abort alone.
 */
class ScopedBlock(
    private val owner: ResultDispatcher,
    private val limit: Int,
    private val action: (Any?) -> Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var taken = 0
        owner.collect(FlowCollector { value ->
            action(value)
            if (++taken >= limit) throw AbortFlowException(owner)
        })
    }
}
