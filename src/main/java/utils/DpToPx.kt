package utils

import app.ui.dp as uiDp

/** app.ui's dp under the name RalveRioStateCollector imports: pixels for this many dp. */
fun Int.dpToPx(): Int = uiDp()
