@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package app.coroutines3

import androidx.paging.LoadState

// Paging's load states under the names of this package's LoadStates (R8's copy of androidx.paging.LoadStates).

/** One load's state: loading, not loading, or an error. */
typealias UnlockGemEvent = LoadState

/** Not loading. */
typealias IllegalStateSignal = LoadState.NotLoading

/** Not loading, and more pages may come (Paging's own Incomplete). */
val LoadState.NotLoading.Companion.NotLoading: LoadState.NotLoading get() = Incomplete
