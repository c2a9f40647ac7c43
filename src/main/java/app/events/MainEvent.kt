package app.events

import androidx.core.graphics.Insets

/** The system bars' insets, as the screens' window-insets handlers receive them, under the name they take. */
typealias MainEvent = Insets

val Insets.topInset: Int
    get() = top

val Insets.bottomInset: Int
    get() = bottom
