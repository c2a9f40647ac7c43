package gl

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers.Main under the name the decompiled files use. */
object p_2 {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
