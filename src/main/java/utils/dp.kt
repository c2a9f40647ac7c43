package utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** value dp in pixels on this device's screen. */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("dpOf")
fun Int.dp(): Int = dp(this)
