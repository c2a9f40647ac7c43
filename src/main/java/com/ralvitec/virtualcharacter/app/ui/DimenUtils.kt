package com.ralvitec.virtualcharacter.app.ui

import app.ui.dp

/** Converts dp to pixels on the device's screen (app.ui's dp). */
object DimenUtils {
    fun dpToPx(dp: Int): Int = dp.dp()
}
