package app.coroutines2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** kotlinx's callbackFlow under the name the decompiled files use. */
object FlowFactory {
    fun <T> createFlow(block: suspend (ProducerScope<T>) -> Unit): Flow<T> = callbackFlow { block(this) }
}
