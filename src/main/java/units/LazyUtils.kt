package units

import android.content.res.Resources

/** Dimension helpers: density-independent pixels to screen pixels. */
object LazyUtils {
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
