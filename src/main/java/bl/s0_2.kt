package bl

import kotlinx.coroutines.DisposableHandle

/** kotlinx.coroutines' DisposableHandle under the name the decompiled files use. */
typealias s0_2 = DisposableHandle
