package app.coroutines2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** kotlinx.coroutines.flow's operators under the name the decompiled files use: l is distinctUntilChanged. */
object v1_2 {
    fun <T> l(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
