package app.coroutines3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The store screens' lifecycle-bound blocks, one per kind: 27 is the gem-reward dialog's, 28 the
 * pending-purchase dialog's. Neither dialog names anything in the tree for its block to watch, so
 * both run empty.
 */
class UiCoroutineLambda(
    private val kind: Int,
    private val target: Any,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            27, 28 -> Unit
        }
    }
}
