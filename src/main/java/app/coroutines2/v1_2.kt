package app.coroutines2

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow

/** kotlinx.coroutines.flow's operators under the name the decompiled files use: l is distinctUntilChanged, v receiveAsFlow. */
object v1_2 {
    fun <T> l(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    fun <T> v(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()
}
