package coroutines

import kotlinx.coroutines.CancellableContinuation

/** kotlinx.coroutines' CancellableContinuation under the name the decompiled files use. */
typealias AwaitingContinuation<T> = CancellableContinuation<T>
