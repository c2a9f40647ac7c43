package r3

import app.ui.dp

/** The dp helper under the name the decompiled files use: k is pixels for this many dp. */
object r_2 {
    fun k(dp: Int): Int = dp.dp()
}
