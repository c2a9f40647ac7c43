package il

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers.IO under the name the decompiled files use. */
object d_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.IO
}
