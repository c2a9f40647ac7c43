package m0

import androidx.core.graphics.ColorUtils

/**
 * androidx.core's ColorUtils under the name the decompiled files use: b is compositeColors, d is
 * setAlphaComponent, a the per-thread scratch array of its colour-space conversions.
 */
object a_2 {
    @JvmField
    val a = ThreadLocal<DoubleArray>()

    fun b(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)

    fun d(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
