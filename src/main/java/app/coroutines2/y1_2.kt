package app.coroutines2

import kotlinx.coroutines.flow.SharingStarted

/** kotlinx's SharingStarted companion under the name the decompiled ViewModels use: `a` is Eagerly. */
object y1_2 {
    val a: SharingStarted = SharingStarted.Eagerly
}
