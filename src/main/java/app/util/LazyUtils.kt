package app.util

import app.ui.dp as uiDp

/** app.ui's dp under the names these files call: pixels for this many dp. */
object LazyUtils {
    fun dpToPx(dp: Int): Int = dp.uiDp()

    fun dp(value: Int): Int = value.uiDp()
}
