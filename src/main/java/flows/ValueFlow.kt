package flows

import kotlinx.coroutines.flow.MutableStateFlow

/** kotlinx.coroutines' MutableStateFlow under the name the decompiled files use. */
typealias ValueFlow<T> = MutableStateFlow<T>
