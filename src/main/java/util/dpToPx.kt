package util

import app.ui.dp as uiDp

/** app.ui's dp under the name the chat's image rows import: pixels for this many dp. */
val Int.dpToPx: Int
    get() = uiDp()
