package units

import app.ui.dp

/** app.ui's dp under the name these files call: pixels for this many dp. */
object LazyUtils {
    fun dpToPx(dp: Int): Int = dp.dp()
}

fun dpToPx(dp: Int): Int = LazyUtils.dpToPx(dp)
