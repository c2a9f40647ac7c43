package dimens

import app.ui.dp as uiDp

/** app.ui's dp under the name these files import: pixels for this many dp. */
val Int.dp: Int
    get() = uiDp()
