package click

import android.view.View
import app.ui.setOnSingleClickListener

/** Runs [block] on a click, ignoring the clicks that follow it within 500 ms (app.ui). */
fun View.onDebounceClick(block: () -> Unit) = setOnSingleClickListener { block() }

fun View.setOnSafeClick(listener: View.OnClickListener) = setOnSingleClickListener(listener)
