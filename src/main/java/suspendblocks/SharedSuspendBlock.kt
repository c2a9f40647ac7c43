package suspendblocks

import app.flow.MultiTaskSuspendLambda
import kotlinx.coroutines.CoroutineScope

/** One of the merged suspend blocks (app.flow.MultiTaskSuspendLambda) as a coroutine block: kind picks it, target is what it works on. */
class SharedSuspendBlock(kind: Int, target: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    private val block = MultiTaskSuspendLambda(kind, target)

    override suspend fun invoke(scope: CoroutineScope) {
        block.run(scope)
    }
}
