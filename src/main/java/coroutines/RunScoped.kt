package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** kotlinx.coroutines' coroutineScope under the name the decompiled files use: runs the block in a child scope. */
suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
