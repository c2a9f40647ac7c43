package utils

import android.view.View
import app.ui.dp as uiDp
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener

/* The view helpers of app.ui under the names these files import. */

fun View.safeClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun Int.dp(): Int = uiDp()

@JvmName("dpOf")
fun dp(value: Int): Int = value.uiDp()
