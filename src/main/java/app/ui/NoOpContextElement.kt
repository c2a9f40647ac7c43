/*
 * Declares a singleton coroutine context element that acts as its own key and holds no data.
 */
package app.ui

import kotlin.coroutines.CoroutineContext

object NoOpContextElement : CoroutineContext.Element, CoroutineContext.Key<NoOpContextElement> {
    override val key: CoroutineContext.Key<*> = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
