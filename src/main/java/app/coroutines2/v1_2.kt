package app.coroutines2

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow

/** kotlinx.coroutines.flow's operators under the name the decompiled files use: l is distinctUntilChanged, v receiveAsFlow,
 * z flatMapLatest, i collectLatest (its action a compiled suspend block). */
object v1_2 {
    fun <T> l(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    fun <T> v(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T, R> z(flow: Flow<T>, transform: suspend (T) -> Flow<R>): Flow<R> = flow.flatMapLatest(transform)

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> i(flow: Flow<T>, action: Any) = flow.collectLatest(action as suspend (T) -> Unit)
}
