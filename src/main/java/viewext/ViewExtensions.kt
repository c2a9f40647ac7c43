/*
 * Forwards each view helper to its app.ui counterpart and adds no behaviour, so these names only
 * rename app.ui's functions for the files that import them.
 */
package viewext

import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import app.ui.gone as uiGone
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener
import app.ui.setWindowInsetsListener as uiSetWindowInsetsListener
import app.ui.visible as uiVisible

/* The view helpers of app.ui under the names these files import. */

fun View.visible() = uiVisible()

fun View.gone() = uiGone()

/**
 * onClick goes to app.ui's single-click setter, not to View.setOnClickListener.
 */
fun View.onClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setWindowInsetsListener(updateUI: (Insets) -> Any?) = uiSetWindowInsetsListener(updateUI)

fun applyGradientColors(angle: Float, textView: TextView, colors: IntArray) = app.ui.applyGradientColors(angle, textView, colors)
