/*
 * Adapts a ShowImageCommand into a suspend function of a CoroutineScope that runs one operation of
 * the command's delegate, picked by i.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope

class ScopedSuspendLambda(
    private val source: ShowImageCommand,
    private val i: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val suspendLambda = source.delegate
        // i selects which operation of the delegate this coroutine runs
        return when (i) {
            0 -> {
                suspendLambda.load(null)
                Unit
            }

            // Only fetch passes its result back; every other branch returns Unit.
            1 -> {
                suspendLambda.fetch()
            }

            2 -> {
                suspendLambda.refresh(null)
                Unit
            }

            3 -> {
                suspendLambda.sync(null)
                Unit
            }

            else -> {
                // Any i other than 0 to 3 runs update.
                suspendLambda.update(null)
                Unit
            }
        }
    }
}
