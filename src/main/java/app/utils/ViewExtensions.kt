package app.utils

import app.ui.dp as uiDp

/** app.ui's dp under the name this file imports: pixels for this many dp. */
val Int.dpToPx: Int
    get() = uiDp()
