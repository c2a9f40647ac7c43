package app.coroutines2

import kotlinx.coroutines.flow.SharingStarted

/** kotlinx.coroutines' SharingStarted.WhileSubscribed() (its defaults) under the name the decompiled files use. */
@Suppress("FunctionName")
fun f2_2(): SharingStarted = SharingStarted.WhileSubscribed()
