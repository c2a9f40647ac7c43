package bl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers.Default under the name the decompiled files use. */
object q0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default
}
